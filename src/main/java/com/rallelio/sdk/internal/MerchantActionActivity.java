/*
 * Opens a merchant action behind an animated loading screen while the SDK resolves which app
 * action, if any, handles the merchant URL. onCreate reads the MerchantAction extra, fades in the
 * background and slides up the loading view, and only when that slide ends asks Button for an
 * action, passing this activity as the listener. Either callback slides the loading view back
 * down, then invokes the resolved AppAction or, when none is found, opens the merchant URL in
 * WebViewActivity, and finishes the activity in both cases.
 */
package com.rallelio.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallelio.sdk.Button;
import com.rallelio.sdk.R;
import com.rallelio.sdk.models.AppAction;
import com.rallelio.sdk.models.Link;
import com.rallelio.sdk.models.MerchantAction;

import java.net.URL;

/**
 * {@link MerchantAction} action invoker, displaying friendly loading.
 */
public class MerchantActionActivity extends Activity implements Button.ActionListener {

    static final String EXTRA_MERCHANT_ACTION = "extra_merchant_action";

    private MerchantAction merchantAction;
    private View background;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_action);

        // Process extras.
        merchantAction = getIntent().getParcelableExtra(EXTRA_MERCHANT_ACTION);

        final URL url = merchantAction.tryUrlForAction();
        final String pubRef = merchantAction.getPublisherReference();

        // With no usable URL the method returns before any view is animated or any action
        // requested, so the activity stays on its bare layout.
        if (url == null) {
            return;
        }

        // Animate in background/loading view.
        background = findViewById(R.id.merchant_action_background);
        loading = findViewById(R.id.merchant_action_loading);

        animate(background, R.anim.fade_in, null);
        // Because the request starts only from the slide-up's end callback, the slide-down in
        // onAction or onNoAction can never overlap the slide-up.
        animate(loading, R.anim.slide_up, new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View view) {
                // Get resolved action from SDK.
                Button.getButton(MerchantActionActivity.this).getAction(url, pubRef, MerchantActionActivity.this);
            }
        });
    }

    @Override
    public void onAction(final AppAction action) {
        // Start resolved action.
        animate(loading, R.anim.slide_down, new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View view) {
                view.setVisibility(View.GONE);
                // The action is invoked with this activity as context before finish is called, so
                // it starts while the activity still exists.
                action.invokeAction(MerchantActionActivity.this);

                finish();
            }
        });
    }

    @Override
    public void onNoAction() {
        animate(loading, R.anim.slide_down, new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View view) {
                view.setVisibility(View.GONE);
                // The Link is built with a null first value and the merchant's original URL, so
                // the fallback shows the merchant page in WebViewActivity.
                final Link link = new Link(null, merchantAction.getUrl());
                ButtonPrivate.safelyOpenIntent(MerchantActionActivity.this, WebViewActivity.createIntent(MerchantActionActivity.this, link));

                finish();
            }
        });
    }

    protected void animate(final View view, int resource, final OnAnimationEndListener listener) {
        Animation animation = AnimationUtils.loadAnimation(this, resource);
        // Without a listener the animation still runs, but nothing is called when it ends.
        if (listener != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Do nothing.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing.
                }
            });
        }

        view.startAnimation(animation);
    }

    public static Intent createIntent(Context context, MerchantAction action) {
        Intent intent = new Intent(context, MerchantActionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity Context such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MERCHANT_ACTION, action);

        return intent;
    }

    interface OnAnimationEndListener {
        void onAnimationEnd(View view);
    }

}
