package com.selvatec.festivalsandroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with Facebook, registers the name and e-mail typed on the screen as the user of that
 * session and loads it. Started for a result it returns RESULT_OK; started plainly (drawer
 * header, logout) it opens the event home.
 */
public class LoginActivity extends AppCompatActivity {

    private CallbackManager callbackManager;
    private EditText mNameEditText;
    private EditText mEmailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mNameEditText = findViewById(R.id.login_name);
        mEmailEditText = findViewById(R.id.login_email);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                UserSession.with(LoginActivity.this).signIn(loginResult.getAccessToken().getToken(), true);
                addUser();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(LoginActivity.this, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are required: the e-mail keys the user's favorites.
                if (name().isEmpty() || email().isEmpty()) {
                    Toast.makeText(LoginActivity.this, R.string.login_empty_fields, Toast.LENGTH_LONG).show();
                    return;
                }
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                        Arrays.asList("public_profile", "email"));
            }
        });
    }

    private String name() {
        return mNameEditText.getText().toString().trim();
    }

    private String email() {
        return mEmailEditText.getText().toString().trim();
    }

    /**
     * Registers the user of the new token, then loads it from the server, so the profile and the
     * favorites find its e-mail.
     */
    private void addUser() {
        WebService.with(this).cached.addUser(new User(name(), email())).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    fail();
                    return;
                }
                UserSession.with(LoginActivity.this).getUserFromInternet(new UserSession.UserCallback() {
                    @Override
                    public void onSuccess(User user) {
                        done();
                    }

                    @Override
                    public void onError(String error) {
                        fail();
                    }
                });
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                fail();
            }
        });
    }

    /**
     * A session without its user is not kept.
     */
    private void fail() {
        UserSession.with(this).signOut();
        Toast.makeText(this, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
    }

    private void done() {
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, NavigationDrawActivity.class));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
