/*
 * Base fragment for filter lists, holding the observed category LiveData and the camera filter
 * view model for subclasses. It inflates one shared layout. Because onCreateView and onViewCreated
 * are final, a subclass does all of its setup in initViews. initViews runs only after the view
 * exists, so it can use recyclerView and the other views found by id.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.camera.filter.CameraFilterViewModel
import app.filter2.LutFilterCategory
import app.ui.base.BaseFragment
import app.util6.AppUtils
import com.valmevik.camera.R

abstract class BaseFilterListFragment(val liveData: MutableLiveData<LutFilterCategory>,
                                      val viewModel: CameraFilterViewModel
) : BaseFragment() {
    private val testTv: TextView by AppUtils.fragmentFlow<TextView>(
        this,
        R.id.test_tv
    )

    val recyclerView: RecyclerView by AppUtils.fragmentFlow<RecyclerView>(
        this,
        R.id.recycler_view
    )

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.base_filter_list_fragment_layout, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so viewLifecycleOwner is available for observers
        // registered in initViews.
        initViews()
    }

    abstract fun initViews()
}
