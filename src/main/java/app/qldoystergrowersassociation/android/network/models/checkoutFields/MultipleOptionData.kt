package app.qldoystergrowersassociation.android.network.models.checkoutFields

/** One option of a checkout field that offers a choice. */
class MultipleOptionData(val name: String)
