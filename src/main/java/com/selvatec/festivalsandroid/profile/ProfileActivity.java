/*
 * Shows the signed-in user's profile on a data-bound layout, taking the user from UserSession and
 * closing at once when there is none. The logout button hands off to the login flow, and the
 * activity closes behind it. When FacebookUtil reports a login, a large profile picture is loaded
 * into the photo view through Picasso with a border transformation. Each resume logs an app
 * activation, and the toolbar home item acts as back.
 */
package com.selvatec.festivalsandroid.profile;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bnn.hipnosis.R;
import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.databinding.ActivityProfileBinding;
import com.selvatec.festivalsandroid.login.Login;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.utils.BitmapBorderTransformation;
import com.selvatec.festivalsandroid.utils.FacebookUtil;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends AppCompatActivity {

    private User mUser;

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The user is saved under "key_profile", but onCreate reads the user from UserSession
        // rather than from this saved state.
        outState.putSerializable("key_profile", mUser);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityProfileBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_profile);

        mUser = UserSession.with(this).currentUser();

        // With no session user the activity finishes before any view is wired, and the return
        // keeps binding.setUser and the logout wiring from running with a null user.
        if (mUser == null) {
            Log.w("ProfileActivity", "Expected User not bundled");
            finish();
            return;
        }

        Log.i("ProfileActivity", mUser.toString());

        binding.setUser(mUser);

        Button buttonLogout = this.findViewById(R.id.profile_logout);
        buttonLogout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = Login.logout(view.getContext());
                // CLEAR_TOP removes any activities above an existing login activity in the task,
                // and finish() then closes this screen as well, so back does not return to the
                // profile.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                finish();
            }
        });

        if (FacebookUtil.isLoggedIn()) {
            ImageView imageView = findViewById(R.id.profile_photo);

            // The picture endpoint is addressed by the Facebook user id, and redirect=true makes
            // it answer with the image itself, which Picasso can load directly.
            String imagen = "https://graph.facebook.com/" + FacebookUtil.getID() + "/picture?type=large&redirect=true";

            Picasso.get()
                    .load(imagen)
                    .transform(new BitmapBorderTransformation(10, 180, ContextCompat.getColor(this, R.color.dark_sand)))
                    .into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only the first start, so each return to the screen is
        // logged as an activation.
        AppEventsLogger.activateApp(this.getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
