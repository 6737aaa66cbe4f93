/*
 * Runs one Alipay payment at a time through a single shared instance. pay() stores the order
 * fields and the activity, shows a loading dialog and posts a game-order request; onOrderResponse
 * gets the server order id and, on error code 0, builds and signs an order string and hands it to
 * AlipaySdkCaller. The payment result comes back as a message to payResultHandler, which shows a
 * success or failure dialog; that dialog's button finishes the activity and reports the result
 * through DkProCallbackListener. onPayError picks a dialog for request failures. The callbacks
 * read the fields pay() sets, so pay() must run first, and a new pay() overwrites the previous
 * order.
 */
package com.bridetra.platform.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;
import com.bridetra.platform.c.AesCipher;
import com.bridetra.platform.request.ClientInfoManager;
import com.bridetra.platform.net.HttpCallback;
import com.bridetra.platform.net.HttpClient;
import com.bridetra.platform.net.NetworkUtil;
import com.bridetra.platform.model.HttpResult;
import com.bridetra.platform.model.OrderResponse;
import com.bridetra.platform.util.DeviceInfoUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.LoadingDialog;

import java.net.URLEncoder;

/**
 * Every field holds state for the order currently in progress and is read by the asynchronous
 * callbacks and dialog buttons below.
 */
public class AlipayPayment implements HttpCallback {
    private static AlipayPayment instance = null;
    private ProgressDialog payProgressDialog;
    private String orderId;
    private String totalFee;
    private Activity activity;
    private String notifyParam;
    private String cpOrderId, productDesc, productName;
    private AesCipher rsaCipher;
    private LoadingDialog loadingDialog;

    /**
     * Creates the instance on the first call; later calls return that same object, so its fields
     * are shared by every caller.
     */
    public static AlipayPayment getInstance() {
        return instance != null ? instance : (instance = new AlipayPayment());
    }

    private AlipayPayment() {
        // The cipher decrypts the partner, seller and signing-key strings used in buildOrderInfo
        // and signOrderInfo.
        rsaCipher = new AesCipher();
    }

    /**
     * All arguments are stored because the network-error dialog's retry button calls pay() again
     * with these same values.
     */
    public void pay(Activity activity, String cpOrderId, String productName, String productDesc, String notifyParam, String totalFee) {
        this.cpOrderId = cpOrderId;
        this.productName = productName;
        this.activity = activity;
        this.productDesc = productDesc;
        this.notifyParam = notifyParam;
        this.totalFee = totalFee;
        // Must come after this.activity is set, because showLoading builds its dialog from that
        // field.
        this.showLoading("请稍候...");
        String body = ClientInfoManager.getInstance().buildGameOrderParams(cpOrderId, productDesc, productName, "101", totalFee, "", "", notifyParam);
        // The response comes back through this object's HttpCallback methods, onOrderResponse on
        // success and onPayError otherwise.
        HttpClient.getInstance().post("http://gamesdk.sdk.example/gamesdk/gameOrder", 32, body, this);
    }

    /**
     * Result string shape: buildOrderInfo output, then &sign="<url-encoded signature>", then
     * &sign_type="RSA". Nothing happens unless the environment check and the config check pass.
     */
    private void startAlipayPay(Activity activity) {
        PayEnvironmentChecker envChecker = new PayEnvironmentChecker(activity);
        if (envChecker.check() && isPayConfigValid()) {
            try {
                String orderInfo = buildOrderInfo();
                // The signature is URL-encoded before it is quoted, so characters it contains such
                // as '+' and '/' survive inside the parameter string.
                String sign = URLEncoder.encode(signOrderInfo(getSignType(), orderInfo));
                String paramStr = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();

                AlipaySdkCaller sdkCaller = new AlipaySdkCaller();
                // The handler is passed with message code 1, which is the only case
                // payResultHandler acts on.
                boolean isCalled = sdkCaller.start(paramStr, payResultHandler, 1, activity);
                if (isCalled) {
                    // Closes any earlier progress dialog first so that only one is ever held in
                    // payProgressDialog.
                    dismissPayProgress();
                    payProgressDialog = ProgressDialogHelper.show(activity,
                            null,
                            activity.getString(ResourceUtil.getStringId(activity, "dk_payment_process_paying")),
                            false,
                            true);
                }
            } catch (Exception e) {
                // Any exception while building, signing or starting the payment ends here as a
                // short toast, with no dialog shown.
                Toast.makeText(activity,
                        ResourceUtil.getStringId(activity, "dk_alipay_remote_call_failed"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void dismissPayProgress() {
        try {
            if (payProgressDialog != null) {
                payProgressDialog.dismiss();
                // Clearing the field makes a second dismiss call a no-op.
                payProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPayConfigValid() {
        return "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=" != null
                && "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=".length() > 0
                && "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=" != null
                && "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=".length() > 0;
    }

    /**
     * Receives the payment result string in msg.obj; only what == 1 is handled, and other codes
     * just reach the base handler.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        dismissPayProgress();
                        try {
                            // the status code sits between "resultStatus={" and "};memo="
                            String tradeStatus = "resultStatus={";
                            // Example: for "resultStatus={9000};memo=..." the start is 0 + 14 (the
                            // length of "resultStatus={") and the end is 18, giving "9000". If
                            // either marker is missing, substring throws, the inner catch logs it,
                            // and no dialog appears.
                            int imemoStart = strRet.indexOf("resultStatus=");
                            imemoStart += tradeStatus.length();
                            int imemoEnd = strRet.indexOf("};memo=");
                            tradeStatus = strRet.substring(imemoStart, imemoEnd);
                            PayResultParser payResult = new PayResultParser(strRet);
                            int resultCode = payResult.getResultCode();
                            // A parser result code of 1 counts as failure before the status is
                            // checked; otherwise only status "9000" counts as success.
                            if (resultCode == 1) {
                                showResultDialog(false);
                            } else if (tradeStatus.equals("9000")) {
                                showResultDialog(true);
                            } else {
                                showResultDialog(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private String buildOrderInfo() {
        // Builds key="value" pairs joined by '&'. partner and seller decrypt the same string, so
        // both get the same value. out_trade_no is the server order id from onOrderResponse, and
        // total_fee is the value given to pay().
        StringBuffer sb = new StringBuffer();
        sb.append("partner=\"").append(rsaCipher.decrypt("0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=")).append("\"");
        sb.append("&seller=").append("\"").append(rsaCipher.decrypt("0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=")).append("\"");
        sb.append("&").append("out_trade_no=").append("\"").append(orderId).append("\"");
        sb.append("&subject=").append("\"").append(DeviceInfoUtil.getAppName() + "购买").append("\"");
        sb.append("&body=").append("\"").append(DeviceInfoUtil.getAppName() + "购买").append("\"");
        sb.append("&total_fee=").append("\"").append(totalFee).append("\"");
        sb.append("&").append("notify_url=").append("\"").append("http://dl.pay.example/sdk/pay/alipay/sdk_notify_netgame.php").append("\"");
        return sb.toString();
    }

    /**
     * Decrypts the signing key and signs the whole order-info string with it. The signType
     * argument is not used here; the scheme is fixed by RsaSigner.
     */
    String signOrderInfo(String signType, String content) {
        String privateKey = rsaCipher.decrypt("dVBcvao+pMU/RYNwRNvgm51cooZGY32VO4q2SS8pygSzXJuNoYJheEJCKHcz0Pt6nM6Clee0IxMKRioVlbtMmM6SRu7T4AyquOulEjV4qX6jMzUZTTR7TnpOXSBfjloPxZelHbJ/XWCa2JIKl+7qgZ8bn6ozjrbqaTtbnN0AdynheZs7g3AT9W0Yu3Wszu4tX0sAbgW2BbY6Jj49JN10NDPJ5xDIIjFLJQaSt7zUUjamP0b1h0RS+koGIluc1YeC3rea3UYWAQwERj5PeBAZ5MjSQT9TsopV+Kssq9q/2RICj9uxOV41WLjRI3X2Q9fZkAAHOrEHF025iCleDGupLP85GaY/ayrN5hUr3eBzGJQN3pn/F/U+UcANctLUh+Tk3Th2C4b+/UPs+HWExAUu2GshynNQ8PL+EIYfcmAeF4B274spCfBemX7XUimnz4OeQhHcsSIECnB/t3+zCr6wOQn9nmv0dyCXokUWmqxgz9+0FeliIDiNQhsnsWhRQ+r4buBdMbro2m6YxV/5RzXy0UQzV8kKWROP8/Oe/+SIjTCG2r+JzNYAWD04LPurMogrf+3mCEGen+hM7ES9m+SE8+vvJfBckzpsxaKTxNUR9+485rgzSL6aOcfRPDXwmaCbCSx7z3XJ50BeobJJdI6epz1jIaRHJwUfhWbjtEaoaR1mXONin1rY6uVASIEfR53H2KbX+MXKSzRSH2zFPPGz0KJeKa0VcuiBTcvkjwnTCvI0IotfhmcHKhcq4vA2Kq4faW2FxxG9kZ2B+U2Lwqp1T5QVcH/TWoKbJ1WWa9lFcI8Tqc3Ad7DeEWzl+FR+CGPEz1Px0c1WQ/cg4LUhgygi2puVP4k8bAsaFOVI4eOvoceEdLSpJRziWHl00XZcw7bosX5o3H0H0Q2m200gw40BB+YmczDoS8JaPEBFTujCyGYFXl4ImSSl+vJMvd3pWA9VR2E2sO3PH3y9nIQzPaOfDOOU4b5k+9UtcL58voo3fAK+2V4bvSqjwE0xKKuOi240lTLUtQjRCXwEouRR2763tFj9By0SVQQykUQUmoCtFYPAsWaaAvY8m+mFqS3ZZ6paGvQdTasibLT4gZqmzmvQNAX3OUR2sS1OmgaZUufrJ/J30p6RDTGxcsX1Tcc+OL4t");
        return RsaSigner.sign(content, privateKey);
    }

    String getSignType() {
        return "sign_type=\"RSA\"";
    }


    private void showLoading(String loadingTip) {
        // A new non-cancelable dialog is made on each call and replaces the reference to any
        // earlier one, so the user cannot dismiss it while the order request is pending.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.showMessage(loadingTip);
    }

    protected void dismissLoading() {
        // Checking isShowing keeps a dialog that is already closed from being dismissed again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onOrderResponse(int requestId, HttpResult response, int group) {
        // The cast assumes every successful response is an OrderResponse. The order id is stored
        // even on error, but only error code 0 goes on to the payment; any other code just closes
        // the loading dialog.
        dismissLoading();
        int error_no = response.getErrorCode();
        OrderResponse orderResponse = (OrderResponse) response;
        orderId = orderResponse.getOrderId();
        if (error_no == 0) {
            startAlipayPay(activity);
        }
    }

    @Override
    public void onPayError(int requestId, int errorCode, int serverCode,
                           String message) {
        dismissLoading();
        // Server code 1004 leads to the session dialog, which restarts the app; 504 shows the
        // failure result dialog; any other code shows a network or general error dialog.
        if (serverCode == 1004) {
            showSessionInvalidDialog();
        } else if (serverCode == 504) {
            showResultDialog(false);
        } else {
            String title = activity.getString(ResourceUtil.getStringId(activity, "dk_tip_payment_fail"));
            // With no network, the dialog offers two actions: retry, which runs pay() again with
            // the stored fields, and a button that opens Wi-Fi settings without closing the
            // dialog.
            if (!NetworkUtil.isNetworkAvailable()) {
                final Dialog dialog = createTipDialog(title, activity.getString(ResourceUtil.getStringId(activity, "dk_tip_payment_network_error")));
                LinearLayout layoutTitle =
                        (LinearLayout) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_layout_dialog_tip_title"));
                layoutTitle.setVisibility(View.VISIBLE);

                Button backButton = (Button) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_btn_dialog_back"));
                Button cancelButton = (Button) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_btn_dialog_cancel"));

                backButton.setText(activity.getString(ResourceUtil.getStringId(activity, "dk_btn_string_repay")));
                cancelButton.setText(activity.getString(ResourceUtil.getStringId(activity, "dk_btn_string_check_network")));
                cancelButton.setBackgroundResource(ResourceUtil.getDrawableId(activity, "dk_payment_btn_retry_selector"));
                cancelButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "dk_color_333333")));
                cancelButton.setVisibility(View.VISIBLE);

                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        pay(activity, cpOrderId, productName, productDesc, notifyParam, totalFee);
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                        activity.startActivity(intent);
                    }
                });
                dialog.show();
            } else {
                // With the network up, the dialog cannot be cancelled, and its single button
                // closes both the dialog and the activity.
                final Dialog dialog = createTipDialog(title,
                        activity.getString(ResourceUtil.getStringId(activity, "dk_tip_payment_other_error")));
                dialog.setCancelable(false);
                LinearLayout layoutTitle = (LinearLayout) dialog.findViewById(ResourceUtil
                        .getViewId(activity, "dk_layout_dialog_tip_title"));
                layoutTitle.setVisibility(View.VISIBLE);
                Button button = (Button) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_btn_dialog_back"));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onPayFailed(ResponseBody body, int requestId) {
    }

    @Override
    public void onPayProgress(long curBlock, long totalBlock, int requestId) {
    }

    /**
     * Uses the portrait or landscape layout to match the game's orientation. In portrait, the text
     * width is 80% of the screen, e.g. 1080 px gives 864 px. Success text is left-aligned.
     */
    private void showResultDialog(final boolean result) {
        final Dialog dialog = new Dialog(activity,
                ResourceUtil.getStyleId(activity, "payment_dialog_style"));
        dialog.setCancelable(false);
        if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
            dialog.setContentView(ResourceUtil.getLayoutId(activity, "dk_payment_layout_dialog"));
        } else if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE) {
            dialog.setContentView(ResourceUtil.getLayoutId(activity, "dk_payment_layout_dialog_landscape"));
        }

        TextView infoView = (TextView) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_tv_dialog_tip_info"));
        String info;
        if (!result) {
            info = activity.getResources().getString(ResourceUtil.getStringId(activity, "dk_alipay_recharge_failure"));
        } else {
            infoView.setGravity(Gravity.LEFT);
            info = activity.getResources().getString(ResourceUtil.getStringId(activity, "dk_alipay_recharge_success"));
        }
        infoView.setText(info);
        if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
            int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.80);
            infoView.setWidth(width);
        }
        Button button = (Button) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_btn_dialog_back"));
        button.setText("返回游戏");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the payment activity, then reports the outcome and the current user id
                // to the platform listener.
                dialog.dismiss();
                activity.finish();
                DkProCallbackListener.onPlatformBackground(result, DeviceInfoUtil.getUserId());
            }
        });
        dialog.show();
    }

    private int getScreenOrientation() {
        // Any orientation setting other than landscape is treated as portrait, so exactly one
        // layout branch always runs in the dialog builders.
        return DkPlatform.getInstance().getGameSettings().getmOrient() == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE
                ? DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE : DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void restartApp() {
        // Relaunches the app's launch activity, and FLAG_ACTIVITY_CLEAR_TOP clears activities
        // above it in the task.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(DkPlatform.getInstance()
                .getApplicationContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void showSessionInvalidDialog() {
        // The title is null here, and createTipDialog sets it unchanged; confirming closes the
        // dialog and restarts the app.
        final Dialog dialog = createTipDialog(null,
                activity.getResources().getString(ResourceUtil.getStringId(activity, "dk_pay_session_invalid")));
        dialog.setCancelable(false);
        Button button = (Button) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_btn_dialog_back"));
        button.setText("确定");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                restartApp();
            }
        });
        dialog.show();
    }

    protected Dialog createTipDialog(String title, String info) {
        // Builds a dialog without showing it, so callers can change its buttons and then call
        // show(). In portrait, the info text is limited to 80% of the screen width.
        Dialog dialog = new Dialog(activity, ResourceUtil.getStyleId(activity, "payment_dialog_style"));
        if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
            dialog.setContentView(ResourceUtil.getLayoutId(activity, "dk_payment_layout_dialog"));
        } else if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE) {
            dialog.setContentView(ResourceUtil.getLayoutId(activity, "dk_payment_layout_dialog_landscape"));
        }
        TextView textTitle = (TextView) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_tv_dialog_tip_title"));
        TextView tipInfo = (TextView) dialog.findViewById(ResourceUtil.getViewId(activity, "dk_tv_dialog_tip_info"));
        textTitle.setText(title);
        tipInfo.setText(info);
        if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
            int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.80);
            tipInfo.setWidth(width);
        }
        return dialog;
    }
}
