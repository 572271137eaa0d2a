/*
 * Shows a bundled HTML page in a WebView, with an up arrow in place of a title, and closes when up
 * is pressed.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import comm.mscbas.hdmusicplayerclearsound.databinding.HdActivityPrivacyBinding;

/**
 * Shows the privacy policy shipped in the app's assets; the toolbar's back arrow closes it.
 */
public class HDPrivacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HdActivityPrivacyBinding binding = HdActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.privacypolicyweb.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity is the whole of up-navigation here; returning true marks the event
        // handled.
        finish();
        return true;
    }
}
