/*
 * Joins the action channel, the request contract and the shop data source into one screen type.
 */
package app.request

import app.request.contract.RequestContract
import app.ui.shop.ShopDataSource

interface RequestScreen : ActionSource, RequestContract, ShopDataSource
