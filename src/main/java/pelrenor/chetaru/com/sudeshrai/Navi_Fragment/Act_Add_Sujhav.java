/*
 * Reuses Act_Shikayat's form unchanged and only preselects the suggestion radio button once the
 * view is built.
 */
package pelrenor.chetaru.com.sudeshrai.Navi_Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The suggestion tab: Act_Shikayat's form with the suggestion already chosen.
 */
public class Act_Add_Sujhav extends Act_Shikayat {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This comes after the super call, which builds the form this button belongs to.
        rb_shujhav.setChecked(true);
        return view;
    }
}
