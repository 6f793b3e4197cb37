/*
 * Shows the gallery page by inflating act_gallery and setting the host activity's title. The
 * pictures come from the layout alone, with no code here loading them.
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
 * The gallery page: the pictures that act_gallery holds.
 */
public class Act_Gallery extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.act_gallery, container, false);
        // getActivity is set at this point because onCreateView runs only while the fragment is
        // attached.
        getActivity().setTitle("गैलरी");
        return view;
    }
}
