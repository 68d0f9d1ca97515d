// Stand-in for the base library's AMSIconModel (outside code): an icon, as a drawable resource.
package com.appmysite.baselibrary.model

class AMSIconModel(val iconRes: Int)
