/*
 * Push receiver that inherits all of its handling from the Meizu push receiver.
 */
package com.galbevo.rxpay;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MyMeizuReceiver extends MeizuPushReceiver {
}
