/*
 * Fills a static home screen with fixed text. onCreateView inflates the layout, finds five
 * TextViews and sets the two sub-headings and two detail paragraphs from the String fields. No
 * input changes the text. tv_home_hading is found but given no text, so it shows whatever the
 * layout provides.
 */
package pelrenor.chetaru.com.sudeshrai.Navi_Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pelrenor.chetaru.com.sudeshrai.R;

public class Home_fragment extends Fragment {

    /**
     * These are bound in onCreateView and stay null until the view is created.
     */
    TextView tv_home_hading , tv_home_details ,tv_home_details_2 , tv_home_sub_hading ,tv_home_sub_hading_2 ;

    String  st_home_sub_hading = "शिक्षा एवं संस्कार";

    String st_home_sub_hading_2  = "राजनीति";

    /**
     * The pieces are joined with "+" into one constant string, with no spaces added between them,
     * so any separator has to be inside the literals themselves.
     */
    String st_home_details = "इंदौर के डेली कॉलेज और पुणे के डीवाय पाटिल कॉलेज जैसे उच्च प्रतिष्ठित संस्थानों से स्नातकोत्तर तथा एमबीए की शिक्षा प्राप्त अमित जी बचपन से ही अपने" +
            " बाबूजी की दो एकदम विपरीत विरासतों के साथ बड़े हुए – एक धनाढ्य परिवार की संपन्न व्यवसायिक विरासत तथा दूसरी अपने द्वार पर मदद मांगने आये किसी भी व्यक्ति " +
            "को खाली हाथ न जाने देने की उदारता से भरी विरासत" +
            "l अमित जी ने पारिवारिक व्यवसाय की जमी जमाई विरासत व सुख सुविधा को छोड़कर अपने अंतर्मन की आवाज सुनते हुए बाबूजी की दूसरी विरासत " +
            "को आगे बढ़ाने का निश्चय किया तथा जनसेवा की कठिन राह चुनी" +
            "l";

    /**
     * This second paragraph goes into tv_home_details_2 under the second sub-heading.
     */
    String st_home_details_2 = "व्यापक रूप से जनसेवा करने हेतु अमित वर्मा जी ने अंततः राजनीति में कदम रखा और सन 2008 में अपना पहला चुनाव लड़े" +
            "l हाँलाकि यह चुनाव तो वह हार गए लेकिन अपनी जनसेवा के चलते लोगों का दिल जीतने में जरूर कामयाब रहे" +
            "l और इसी की बदौलत 2013 में निर्दलीय के रूप में चुनाव जीतकर विधायक बनें" +
            "l विधायक बनने के पश्चात जनसेवा हेतु प्रदेश के मुख्यमंत्री शिवराज सिंह चौहान का आशीर्वाद लगातार मिलने से अमित वर्मा जी ने भाजपा को समर्थन दिया तथा आज भाजपा के साथ एक समर्पित सिपाही के तौर पर अपने विधानसभा क्षेत्र में जनसेवा करते हुए विकास की एक नई इबारत लिख रहे है" +
            "l";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with the container and false gives the view the parent's layout params while
        // leaving the Fragment to attach it, which prevents the view from being added twice.
        View view = inflater.inflate(R.layout.home_frgment,container,false);

        // The title is set on the host activity each time this view is created.
        getActivity().setTitle("होम");


        tv_home_hading  = view.findViewById(R.id.tv_home_hading);
        tv_home_details  = view.findViewById(R.id.tv_home_details);
        tv_home_sub_hading = view.findViewById(R.id.tv_home_sub_hading);

        tv_home_details_2  = view.findViewById(R.id.tv_home_details_2);
        tv_home_sub_hading_2 = view.findViewById(R.id.tv_home_sub_hading_2);



        // The text is set on every view creation, so coming back to this fragment refills the new
        // views from the same fields.
        tv_home_details.setText(st_home_details);
        tv_home_sub_hading.setText(st_home_sub_hading);

        tv_home_sub_hading_2.setText(st_home_sub_hading_2);
        tv_home_details_2.setText(st_home_details_2);




        return view;
    }
}
