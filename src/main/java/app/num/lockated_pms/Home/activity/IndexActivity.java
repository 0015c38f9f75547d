package app.num.lockated_pms.Home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.num.lockated_pms.R;

/**
 * Hosts the sign-in screens (login, sign-up, OTP verification, password reset) in R.id.container.
 * The graph starts at the login screen; the splash screen asks for the OTP screen instead with the
 * FromSplashOtpFragment extra when the signed-in user's number is not verified yet.
 */
public class IndexActivity extends AppCompatActivity {
    public NavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        navController = navHostFragment.getNavController();

        // FromSplashOpenLoginFragment (and no extra at all) stays on the login screen.
        Bundle extras = getIntent().getExtras();
        if (savedInstanceState == null && extras != null && extras.getString("FromSplashOtpFragment") != null) {
            navController.navigate(R.id.OTPGeneratorFragment);
        }
    }
}
