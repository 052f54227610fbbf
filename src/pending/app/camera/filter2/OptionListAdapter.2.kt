// The rest of OptionListAdapter: the role that is an R8-merged copy of media3 PlayerControlView's own
// code (mode 1: the playback-speed sub-settings list adapter, with its y3.n_2 SubSettingViewHolder rows);
// no project code creates it and the served library holds the original. It waits here.
// (ItemClickListener.2.kt holds the row click of this mode.)

import androidx.media3.ui.PlayerControlView
import y3.n_2

    // constructor (mode 1):
    constructor(view: PlayerControlView, labels: Array<String>, values: FloatArray) : super() {
        mode = 1
        items = view
        source = labels
        extra = values
    }

    // onBindViewHolder, mode 1 branch:
            else -> {
                val data = holder as n_2
                val lbl = source as Array<String>
                // Rows past the end of the labels keep whatever text the recycled view had.
                if (index < lbl.size) data.a.setText(lbl[index])
                if (index == selectedPosition) { data.itemView.setSelected(true); data.b.visibility = View.VISIBLE }
                else { data.itemView.setSelected(false); data.b.visibility = View.INVISIBLE }
                data.itemView.setOnClickListener(ItemClickListener(this, index, 5))
            }

    // onCreateViewHolder, mode 1 branch:
        else -> { val v = LayoutInflater.from((items as PlayerControlView).context).inflate(androidx.media3.ui.R.layout.exo_styled_sub_settings_list_item, parent, false); n_2(v) }
