package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.login.fingerprint.FingerprintActivity;

/**
 * Builds the fragments of the fingerprint login.
 */
public class FragmentFactory {

    public static Fragment newFirstFingerprintFragment() {
        return new FirstFingerprintFragment();
    }

    /**
     * First fingerprint setup: the user name and password that the fingerprint will stand for. The
     * activity binds the fields and buttons once they are on screen: the activity looks them up on
     * the whole screen, where a form this one replaces may still stand while this one is made.
     */
    public static class FirstFingerprintFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_first_fingerprint, container, false);
        }

        @Override
        public void onResume() {
            super.onResume();
            FingerprintActivity activity = (FingerprintActivity) getActivity();
            activity.bindViews();
            activity.bindPasswordLoginButton();
        }
    }
}
