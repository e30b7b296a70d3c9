/*
 * Routes a push notification's extra JSON. It reads the nested "extra" object and acts only when
 * its redirectType is 2. Its "param" string is then parsed with Gson into a CommonPushBean. With
 * no target, it posts a TaggedValue tagged 1 with payload 2 on the EventBus. Otherwise it opens
 * the common web route, passing the target as path and the bean's title. A JSONException from the
 * outer string is printed and the push is dropped.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.galbevo.rxpay.entity.push.CommonPushBean;

import app.config.util.SpUtils;

import app.data.holder.TaggedValue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送路由分发
 */
public class PushRouter {

    /**
     * 处理推送
     *
     * @param extra extra
     */
    public static void handlePush(Context context, String extra) {
        try {
            JSONObject extraObj = new JSONObject(extra);
            JSONObject obj = extraObj.optJSONObject("extra");

            if (obj != null) {
                // optInt yields 0 when the key is missing, so such pushes fall through with no
                // action.
                int redirectType = obj.optInt("redirectType");
                if (redirectType == 2) {
                    String param = obj.optString("param");
                    CommonPushBean info = new Gson().fromJson(param, CommonPushBean.class);
                    String target = info == null ? null : info.getTarget();
                    if (TextUtils.isEmpty(target)) {
                        TaggedValue taggedValue = new TaggedValue(1);
                        taggedValue.setPayload(2);
                        EventBus.getDefault().post(taggedValue);
                    } else {
                        if (info.isTakeParamFlag()) {
                            String buddyKey = info.getParamBuddyKey();
                            if (!TextUtils.isEmpty(buddyKey)) {
                                // Every occurrence of the placeholder text buddyKey in target is
                                // replaced by the stored BUDDY_NO, for example "a/KEY/b" with
                                // buddyKey "KEY" becomes "a/<BUDDY_NO>/b".
                                target = target.replace(buddyKey, SpUtils.getString("BUDDY_NO"));
                            }
                        }
                        Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                        postcard.withString("path", target);
                        postcard.withString("title", info.getTitle());
                        postcard.navigation();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
