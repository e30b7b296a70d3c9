/*
 * Handles a custom-action push click: logs the raw message, opens MainActivity and, for one custom
 * value, passes the raw message to PushRouter.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;

import com.galbevo.rxpay.ui.main.MainActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.common.PushRouter;

import com.orhanobut.logger.Logger;

/**
 * 友盟推送点击监听
 */
public class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        Logger.d("=== 推送消息 click %s", uMessage.getRaw().toString());
        // MainActivity is started on every custom-action click, before the custom value is
        // checked.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        // Only the exact custom value "push_hook" is routed, and the raw message JSON text is
        // passed to PushRouter.
        if (uMessage.custom.equals("push_hook")) {
            PushRouter.handlePush(context, uMessage.getRaw().toString());
        }
    }
}
