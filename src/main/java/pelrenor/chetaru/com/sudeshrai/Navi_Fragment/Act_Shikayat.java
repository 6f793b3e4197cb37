/*
 * Collects a complaint or suggestion form, lets the user attach a photo from the camera or
 * gallery, and validates the form on save. onCreateView binds the views and wires two click
 * handlers: the image view opens selectImage's chooser dialog, and the save button runs the field
 * checks. selectImage checks runtime permissions through MarshMallowPermission before starting a
 * camera or gallery activity. onActivityResult receives that activity's result by request code and
 * shows the picked image in the same view. A successful save shows a confirmation toast and resets
 * the inputs and the image.
 */
package pelrenor.chetaru.com.sudeshrai.Navi_Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import pelrenor.chetaru.com.sudeshrai.MarshMallowPermission;
import pelrenor.chetaru.com.sudeshrai.R;
import pelrenor.chetaru.com.sudeshrai.Utility;

public class Act_Shikayat extends Fragment {
    EditText et_mobile, et_name,et_upnam,et_address,et_vistar,et_sujhav;
    TextView tv_save;
    RadioButton rb_shikayat,rb_shujhav;
    RadioGroup RG_shikayat_shujhav;
    ImageView iv_doc;
    Utility utility;

    public Act_Shikayat() {

    }

    File sourceFile;
    MarshMallowPermission marshMallowPermission;

    /**
     * Request codes passed to startActivityForResult in selectImage and matched in
     * onActivityResult; they must stay distinct so a camera result is not read as a gallery one.
     */
    private int TakePicture = 1, SELECT_FILE = 2;
    /**
     * Local copy of Activity.RESULT_OK, compared against resultCode so that cancelled pickers are
     * ignored.
     */
    private int RESULT_OK = Activity.RESULT_OK;
    /**
     * Last image received in onActivityResult: the camera thumbnail, the compressed gallery image,
     * or null after a failed gallery read.
     */
    private Bitmap bitmap=null;
    String imgBase64="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.act_shikayat,null);
        getActivity().setTitle("शिकायत दर्ज करे");
        et_mobile=view.findViewById(R.id.et_mobile);
        et_name=view.findViewById(R.id.et_name);
        et_upnam=view.findViewById(R.id.et_upnam);
        et_address=view.findViewById(R.id.et_address);
        et_sujhav=view.findViewById(R.id.et_sujhav);
        et_vistar=view.findViewById(R.id.et_vistar);
        iv_doc=view.findViewById(R.id.iv_doc);
        tv_save=view.findViewById(R.id.tv_save);
        rb_shikayat=view.findViewById(R.id.rb_shikayat);
        rb_shujhav=view.findViewById(R.id.rb_shujhav);
        RG_shikayat_shujhav=view.findViewById(R.id.RG_shikayat_shujhav);



        utility=new Utility();

        //Call marshmellowpermission Contructer
        marshMallowPermission = new MarshMallowPermission(getActivity());

        // Tapping the preview image is the only way to open the camera/gallery chooser.
        iv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: type chosen, mobile present, mobile at least 10 characters, then name,
                // surname, address and the et_sujhav field. Example: with a type chosen and mobile
                // "98765", the length check fails and the 10-digit toast appears, so name is never
                // examined. et_vistar is not checked and may be left empty.
                if (rb_shikayat.isChecked() || rb_shujhav.isChecked()){
                    if (!et_mobile.getText().toString().isEmpty()) {
                        // Only the length is tested, not the content, so any 10 or more characters
                        // pass, including an 11-character entry.
                        if (et_mobile.getText().toString().length()>=10){
                            if (!et_name.getText().toString().isEmpty()){
                                if (!et_upnam.getText().toString().isEmpty()){
                                    if (!et_address.getText().toString().isEmpty()) {
                                        if (!et_sujhav.getText().toString().isEmpty()) {
                                            // Reached only when every check passed; the form is
                                            // then reset so the next entry starts empty, while the
                                            // radio selection is left as it is.
                                            Toast.makeText(getContext(),"धन्यवाद आपकी शिकायत दर्ज की जा चुकी है |",Toast.LENGTH_SHORT).show();
                                            et_mobile.setText("");
                                            et_name.setText("");
                                            et_upnam.setText("");
                                            et_address.setText("");
                                            et_vistar.setText("");
                                            et_sujhav.setText("");
                                            // Resets the preview to the placeholder drawable; the
                                            // bitmap field keeps its last value.
                                            iv_doc.setImageResource(R.drawable.noimage);

                                        } else {
                                            Toast.makeText(getContext(), "कृपया शीर्र्षक डाले", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getContext(), "कृपया पता डाले", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(getContext(), "कृपया उपनाम  डाले", Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                Toast.makeText(getContext(), "कृपया नाम डाले", Toast.LENGTH_SHORT).show();
                            }
                    }else {
                            Toast.makeText(getContext(), "कृपया दस अंक का नंबर डाले ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getContext(), "कृपया \u095eोन नंबर डाले", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getContext(), "कृपया शिकायत/सुझाव चुने", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }


    //Select Image from gallery and camera
    private void selectImage() {
        // onClick matches the choices by their text, so the strings compared there must equal
        // these entries exactly.
        final CharSequence[] items = {"कैमरा", "गैलरी",
                "रद्द करें "};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("इनमे से किसी भी विकल्प से अपनी फाइल चुने");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("कैमरा")) {

                    // When neither permission is held, both are requested together; otherwise each
                    // missing one is requested alone. The camera opens only once both are granted,
                    // and after a request the user has to tap again, because nothing here starts
                    // the camera when permission is granted later.
                    if (!marshMallowPermission.checkPermissionForCamera()&& !marshMallowPermission.checkPermissionForExternalStorage() ) {
                        marshMallowPermission.requestPermissionForCamera();
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {

                        if (!marshMallowPermission.checkPermissionForCamera()) {
                            marshMallowPermission.requestPermissionForCamera();
                        } else {
                            if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                                marshMallowPermission.requestPermissionForExternalStorage();
                            } else {
                                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                // The capture intent is started only if some app can handle it;
                                // with no camera app the tap does nothing.
                                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                    startActivityForResult(intent, TakePicture);
                                }
                            }
                        }

                    }
                } else if (items[item].equals("गैलरी")) {

                    // The gallery needs only storage permission; the chooser wraps ACTION_PICK so
                    // the user can choose which app supplies the image.
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "इनमे से किसी भी विकल्प से अपनी फाइल चुने"), SELECT_FILE);
                    }

                } else if (items[item].equals("कैंसिल")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    //After select image From camera and gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        ByteArrayOutputStream bytes;

        // Results other than RESULT_OK, such as a cancelled picker, leave the preview and bitmap
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TakePicture) {

                // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail under
                // the "data" extra, so this is a reduced-size image, not the full photo.
                bitmap = (Bitmap) intent.getExtras().get("data");
                bytes = new ByteArrayOutputStream();
                // Encodes the thumbnail as JPEG at quality 100 into the in-memory stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                iv_doc.setImageBitmap(bitmap);

            }
            if (requestCode == SELECT_FILE) {
                try {
                    // The content Uri is turned into a file path, and Compressor reads that file
                    // and returns a smaller bitmap. If it throws IOException, the user is told and
                    // the preview below is emptied.
                    sourceFile=new File(utility.getPath(intent.getData(),getContext()));
                    bitmap = new Compressor(getContext()).compressToBitmap(sourceFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                    Toast.makeText(getContext(), "फोटो नहीं खुल पाई, कृपया दूसरी फोटो चुने", Toast.LENGTH_SHORT).show();
                }

                // Runs after both success and failure; on failure bitmap is null, which clears the
                // preview.
                iv_doc.setImageBitmap(bitmap);
            }
        }
    }

}
