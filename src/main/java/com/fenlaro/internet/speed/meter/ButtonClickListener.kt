/*
 * Closes ExitActivity on click: kind 0 also finishes the activities below it in the task via
 * finishAffinity, while kind 1 finishes only this one.
 */
package com.fenlaro.internet.speed.meter

import android.view.View

class ButtonClickListener(val kind: Int, val act:Any) : View.OnClickListener  {
    override fun onClick(v: View?) {
        when(kind) {
                0-> {
                    (act as ExitActivity).finish()
                    act.finishAffinity()
                    }
                1-> (act as ExitActivity).finish()
            else-> throw NullPointerException()

        }
    }
}
