// Stand-in for ML Kit's barcode-scanner logging event builders (obfuscated names).
package com.google.android.gms.internal.mlkit_vision_barcode

enum class zzpi { TYPE_THICK, TYPE_THIN }

class zzpj

class zzpl {
    @JvmField var type: zzpi? = null
    @JvmField var options: zzpj? = null

    fun zze(type: zzpi) = apply { this.type = type }

    fun zzh(options: zzpj?) = apply { this.options = options }
}

class zzqa {
    private var options: zzpj? = null

    fun zzb(options: zzpj) = apply { this.options = options }

    fun zzc(): zzpj? = options
}

class zztm(@JvmField val event: zzpl)

fun interface zztw {
    fun zza(): zztm
}

object zzua {
    @JvmStatic
    fun zzf(event: zzpl) = zztm(event)
}
