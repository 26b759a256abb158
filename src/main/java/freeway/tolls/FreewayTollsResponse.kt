/*
 * Models a freeway toll inquiry's JSON body as nested Gson-mapped data classes: a response wraps a
 * toll summary holding a list of bills.
 */
package freeway.tolls

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import model.ApiModel

/**
 * Every property is nullable with a null default, so callers must check success and data before
 * reading.
 */
data class FreewayTollsResponse(

	@SerializedName("data")
	val data: FreewayTolls? = null,

	@SerializedName("success")
	val success: Boolean? = null
) : ApiModel() {


	/**
	 * totalAmount comes from the server and is not computed from bills here.
	 */
	data class FreewayTolls(

		@SerializedName("totalAmount")
		val totalAmount: Int? = null,

		@SerializedName("inquiryType")
		val inquiryType: String? = null,

		@SerializedName("bills")
		val bills: ArrayList<FreewayTollsItem>? = null,

		@SerializedName("plateNumber")
		val plateNumber: String? = null
	) : ApiModel()

	/**
	 * amount and fee stay separate integers, and both date-times remain unparsed strings.
	 */
	data class FreewayTollsItem(

		@SerializedName("freeway")
		val freeway: String? = null,

		@SerializedName("traverseDateTime")
		val traverseDateTime: String? = null,

		@SerializedName("amount")
		val amount: Int? = null,

		@SerializedName("fee")
		val fee: Int? = null,

		@SerializedName("issueDateTime")
		val issueDateTime: String? = null,

		@SerializedName("paymentStatusShowName")
		val paymentStatusShowName: String? = null,

		@SerializedName("uniqueID")
		val uniqueID: String? = null,

		@SerializedName("paymentStatus")
		val paymentStatus: String? = null
	) : ApiModel()
}
