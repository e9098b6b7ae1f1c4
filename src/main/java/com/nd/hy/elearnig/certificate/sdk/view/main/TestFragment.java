package com.nd.hy.elearnig.certificate.sdk.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.CertificateListActivity;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class TestFragment extends BaseFragment implements View.OnClickListener {
    public static final String CMP_MAIN_CERTIFICATE = "cmp://com.nd.sdp.component.ele-certificate/main";
    public static final String CMP_EXAM_LAUN = "cmp://com.nd.sdp.component.ele-certificate/query-certificate";
    public static final String CMP_ALL_CERTIFICATE = "cmp://com.nd.sdp.component.ele-certificate/all-certificate";
    public static final String CMP_MY_CERTIFICATE = "cmp://com.nd.sdp.component.ele-certificate/my-certificate";
    /**
     * The share address carries its title, content, image address and certificate id as query
     * parameters inside one constant.
     */
    public static final String CMP_SHARE_CERTIFICATE = "cmp://com.nd.sdp.component.ele-certificate/share-certificate" +
            "?shareTitle=title" +
            "&shareContent=content" +
            "&shareImgUrl=http://images.example/s/p/1816/3183925d1d4441599b30a9e7cf65affb.jpg" +
            "&ctfId=f1b16235-51d6-401f-b10b-97681c21f51a";
    /**
     * Ends with "user_id=" so that onClick can append a user id directly.
     */
    public static final String CMP_OTHER_CERTIFICATE = "cmp://com.nd.sdp.component.ele-certificate/other-certificate" +
            "?user_id=";
    Button btnMyCertificate;
    Button btnAllCertificate;
    Button btnOtherCertificate;
    private EditText mEt;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_activity_test;
    }

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Button button = findViewCall(R.id.btnTest1);
        Button button1 = findViewCall(R.id.btnTest2);
        mEt = findViewCall(R.id.et);
        button.setOnClickListener(this);
        button1.setOnClickListener(this);
        Button btnRestore = findViewCall(R.id.btn_restore);

        btnMyCertificate = findViewCall(R.id.btn_my_certificate);
        btnAllCertificate = findViewCall(R.id.btn_all_certificate);
        btnOtherCertificate = findViewCall(R.id.btn_other_certificate);
         btnMyCertificate.setOnClickListener(this);
        btnAllCertificate.setOnClickListener(this);
        btnOtherCertificate.setOnClickListener(this);
        btnRestore.setOnClickListener(this);
        Button btn_certificate_main = findViewCall(R.id.btn_certificate_main);
        btn_certificate_main.setOnClickListener(this);

        // Skin.restore reports its progress through ILoaderListener, and each stage shows a short
        // toast.
        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skin.restore(getActivity(), new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(getActivity(),"restore onStart",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(getActivity(),"restore onSuccess",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(getActivity(),"restore onFailed",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        Button btnCtf2 = findViewCall(R.id.btnCtf2);
        btnCtf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the certificate list for a fixed id string.
                CertificateListActivity.start(getActivity(),"89be14ff-742f-4f4d-b731-d05e50faf367");
            }
        });

        Button btnCtf2Exam = findViewCall(R.id.btnCtf2Exam);
        btnCtf2Exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the text field's content as the object id exactly as typed. An empty
                // field gives an empty string.
                String qid = mEt.getText().toString();
                ExamTestActivity.start(getActivity(),qid);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Ids that match none of the branches do nothing.
        if (id == R.id.btnTest1) {
            // Unlike the other branches, the share page is opened with the application context
            // rather than the activity.
            AppFactory.instance().goPage(getActivity().getApplicationContext(), CMP_SHARE_CERTIFICATE);
        } else if (id == R.id.btnTest2) {
            AppFactory.instance().goPage(getActivity(), CMP_EXAM_LAUN);
        } else if (id == R.id.btn_my_certificate) {
            AppFactory.instance().goPage(getActivity(), CMP_MY_CERTIFICATE);
        } else if (id == R.id.btn_all_certificate) {
            AppFactory.instance().goPage(getActivity(), CMP_ALL_CERTIFICATE);
        } else if (id == R.id.btn_certificate_main) {
            AppFactory.instance().goPage(getActivity(), CMP_MAIN_CERTIFICATE);
        } else if (id == R.id.btn_other_certificate) {
            // This branch goes through getIApfPage() and appends the id from
            // UCManagerUtil.getUserId() to the "user_id=" query.
            AppFactory.instance().getIApfPage().goPage(getActivity(),CMP_OTHER_CERTIFICATE + UCManagerUtil.getUserId());
        }
    }
}
