/*
 * Shows the important-contacts page: it inflates imp_cons_fragment and sets the host activity's
 * title. The list contents come from that layout, not from code here.
 */
package pelrenor.chetaru.com.sudeshrai.Navi_Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pelrenor.chetaru.com.sudeshrai.R;

/**
 * Important contacts: names and numbers from the imp_contacts array.
 */
public class IMP_Cons_Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.imp_cons_fragment, container, false);
        // This title replaces the previous page's title in the host's bar.
        getActivity().setTitle("महत्वपूर्ण संपर्क");
        return view;
    }
}
