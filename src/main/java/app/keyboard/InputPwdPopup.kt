/*
 * Collects a six-digit payment password from a bottom keypad and reports it once complete. Each
 * key press rewrites the observed pwdInput string. Its observer redraws the six dot slots and, at
 * length six, passes the string to pwdListener, clears it and dismisses.
 */
package app.keyboard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.config.util.Logger2
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.widget.KeyBoardPwdView
import kotlin.properties.Delegates
import razerdp.basepopup.BasePopupWindow

class InputPwdPopup(context: Context) : BasePopupWindow(context), KeyBoardClickListener {
    /**
     * Every assignment, including the reset to empty, reruns updatePwdInput, so the dots always
     * track the string's length.
     */
    private var pwdInput by Delegates.observable("", { _, oldValue, newValue ->
        Logger2.log("=== 密码变化 oldLength:${oldValue.length} newLength:${newValue.length}")
        updatePwdInput(newValue.length)
    })
    private lateinit var keyBoard: KeyBoardPwdView
    private lateinit var pwdLayout: LinearLayout

    var pwdListener: InputCallback? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        keyBoard = findViewById(R.id.keyBoard)
        pwdLayout = findViewById(R.id.llPwd)
        initPwdKeyboard()
    }

    private fun initPwdKeyboard() {
        keyBoard.setKeyBoardClickListener(this)
    }

    // Shows one dot per entered digit; after six digits hands the password on and closes
    private fun updatePwdInput(length: Int) {
        // Slot i shows its dot when more than i characters exist; e.g. length 3 shows slots 0–2
        // and hides 3–5, and INVISIBLE keeps each slot's space.
        for (i in 0..5) {
            if (length > i) {
                (pwdLayout.getChildAt(i) as ViewGroup).getChildAt(0).visibility = View.VISIBLE
            } else {
                (pwdLayout.getChildAt(i) as ViewGroup).getChildAt(0).visibility = View.INVISIBLE
            }
        }
        if (length == 6) {
            pwdListener?.let {
                it.onInput(pwdInput)
            }
            // Clearing here fires the observer again with length 0, hiding every dot.
            pwdInput = ""
            dismiss()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_input_pwd)
    }

    /**
     * -1 is the delete key, which removes the last character and does nothing on an empty string;
     * any other index is appended as its decimal text.
     */
    override fun onKeyClick(index: Int) {
        if (index != -1) {
            pwdInput += "$index"
        } else {
            if (pwdInput.isNotEmpty()) {
                pwdInput = pwdInput.substring(0, pwdInput.length - 1)
            }
        }
    }


}
