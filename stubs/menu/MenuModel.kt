// Stand-in for appcompat's menu builder, submenu and menu callbacks.
package menu

import android.view.MenuItem

open class MenuModel {
    @JvmField var closed = false

    open fun getRootMenu(): MenuModel = this

    /**
     * closeAll is ignored here; appcompat's MenuBuilder passes it to each presenter's onCloseMenu.
     */
    fun close(closeAll: Boolean) {
        closed = true
    }
}

class SubMenuModel(val parentMenu: MenuModel, val menuItem: MenuItem?) : MenuModel() {
    override fun getRootMenu(): MenuModel = parentMenu.getRootMenu()
}

interface MenuCallback {
    fun onOpenSubMenu(menu: MenuModel): Boolean
    fun onCloseMenu(menu: MenuModel, closeAll: Boolean)
}

interface MenuModelCallback {
    fun onMenuModeChange(menu: MenuModel)
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean
}

fun interface MenuPrepareListener {
    fun t(menu: MenuModel)
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean = false
}
