// Stand-in for the fragment manager's menu provider (obfuscated name in the app build).
package androidx.fragment.app

import menu.MenuPrepareListener
import viewcompat.MenuSource

class b0_2(@JvmField val a: MenuPrepareListener) : MenuSource
