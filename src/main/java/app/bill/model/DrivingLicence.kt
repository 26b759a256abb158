package app.bill.model

import java.io.Serializable

/**
 * The user's saved driving licence, kept in UserBillInfo under the key "drivingLicense".
 * Nothing reads its fields, so it carries none.
 */
class DrivingLicence : Serializable
