/*
 * Shows the activity's isUps choices in a TextDialog. On selection it copies the chosen label to
 * tv_up and sets isUp, which submit sends as releaseStatus.
 */
package com.sysarel.appui.ui.activity

import android.app.Dialog
import android.widget.TextView
import com.sysarel.appui.ui.widget.dialog.TextDialog
import kotlinx.android.synthetic.main.activity_push_shop.*

class UpClick(val activity: PushShopActivity) : () -> Unit {
    override fun invoke() {
        TextDialog.Builder(activity)
                .setList(activity.isUps)
                .setListener(UpListener(this))
                .show()
    }
}

class UpListener(private val owner: UpClick) : TextDialog.OnListener {
    override fun onItemData(textView: TextView?, position: Int) {
        textView?.text = owner.activity.isUps[position]
    }

    override fun onSelected(dialog: Dialog?, position: Int) {
        owner.activity.tv_up.text = owner.activity.isUps[position]
        // Position 0 maps to 1 and position 1 to 0, the same pairing the detail observer uses in
        // reverse.
        when (position) {
            0 -> {
                owner.activity.isUp = 1
            }
            1 -> {
                owner.activity.isUp = 0
            }
        }
    }

    override fun onCancel(dialog: Dialog?) {
    }

}
