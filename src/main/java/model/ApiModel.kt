package model

import java.io.Serializable

/**
 * Common parent of the request and response bodies that go through the API service. It is
 * Serializable so that a body can be handed to another screen in a bundle.
 */
open class ApiModel : Serializable
