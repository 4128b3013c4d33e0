// Stands in for the CCT transport's send result: status code, redirect URL and next-request delay.
package com.google.crypto.tink.shaded.protobuf

import java.net.URL

class d_2(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val nextRequestMillis: Long)
