package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.galbevo.rxpay.R;

public class FadeDialog extends o.a.c_2 implements View.OnClickListener {

    public FadeDialog(Context context) {
        super(context);
        A0(Gravity.CENTER);
        // #A5000000 is black at alpha 0xA5: 165 of 255, about 65%.
        v0(Color.parseColor("#A5000000"));
        initViews();
    }

    private void initViews() {
        K(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public Animation g0() {
        return N(false);
    }

    @Override
    public View h() {
        return F(2131493082);
    }

    @Override
    public Animation i0() {
        return N(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only iv_cancel is handled.
        if (id == R.id.iv_cancel) {
            G();
        }
    }
}
