package app.viewutil

import android.view.View
import androidx.fragment.app.Fragment
import app.binding.fragmentFlow

/** The view with this id in the fragment's view, looked up once on first use (fragmentFlow). */
fun <V : View> Fragment.id(id: Int) = fragmentFlow<V>(id)
