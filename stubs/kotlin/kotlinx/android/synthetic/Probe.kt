package kotlinx.android.synthetic

internal val probe = com.syvovan.students.R.id::class.java.name + com.syvovan.students.MyApplication::class.java.name
