// Stands in for Firebase's library version component: a version value worked out from a Context.
package com.google.firebase.platforminfo

class LibraryVersionComponent {
    interface VersionExtractor<T> {
        fun extract(t: T): String
    }
}
