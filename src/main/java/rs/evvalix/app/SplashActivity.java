/*
 * Launch screen that immediately starts HomeActivity and finishes itself, so back from home does
 * not return here; it sets no layout.
 */
package rs.evvalix.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openHome();
    }
}
