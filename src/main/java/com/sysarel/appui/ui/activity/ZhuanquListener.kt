/*
 * Shows the activity's zone labels in a TextDialog. On selection it writes the label to tv_zhuanqu
 * and the matching partition id to type, which submit sends as partitionId.
 */
package com.sysarel.appui.ui.activity

import android.app.Dialog
import android.widget.TextView
import com.sysarel.appui.ui.widget.dialog.TextDialog
import kotlinx.android.synthetic.main.activity_push_shop.*

class ZhuanquClick(val activity: PushShopActivity) : () -> Unit {
    override fun invoke() {
        TextDialog.Builder(activity)
                .setList(activity.types)
                .setListener(ZhuanquListener(this))
                .show()
    }
}

class ZhuanquListener(private val owner: ZhuanquClick) : TextDialog.OnListener {
    override fun onItemData(textView: TextView?, position: Int) {
        textView?.text = owner.activity.types[position]
    }

    override fun onSelected(dialog: Dialog?, position: Int) {
        owner.activity.tv_zhuanqu.text = owner.activity.types[position]
        // Positions 0, 1 and 2 map to ids 2, 3 and 5. The detail observer in PushShopActivity uses
        // the same pairing to restore the label.
        when (position) {
            0 -> {
                owner.activity.type = 2
            }
            1 -> {
                owner.activity.type = 3
            }
            2 -> {
                owner.activity.type = 5
            }
        }
    }

    override fun onCancel(dialog: Dialog?) {
    }

}
