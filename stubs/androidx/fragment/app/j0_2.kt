// Stand-in for an androidx.fragment internal component (obfuscated name).
package androidx.fragment.app

class j0_2
