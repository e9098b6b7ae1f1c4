/*
 * Screen for creating a circle, or for editing one when the launching Intent carries a
 * MicroblogScopeTypeInfo. onCreate attaches a MicroblogCicleCreatePresenter, reads that Intent
 * extra, and then fills the form. The icon view opens a single-image picker, and the chosen URI
 * replaces imgPath and updates both the icon and the blurred header. The save button passes the
 * circle info, the typed name and description, imgPath and noText to the presenter. The presenter
 * then drives the progress dialog and closes the screen through the page callbacks.
 */
package com.nd.android.weiboui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.nd.android.sdp.common.PhotoPickerManger
import com.nd.android.sdp.common.photopicker.PickerConfig
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weiboui.R
import com.nd.android.weiboui.activity.presenter.MicroblogCicleCreatePresenter
import com.nd.android.weiboui.activity.viewInterface.IMicroblogCircleCreatePage
import com.nd.android.weiboui.utils.common.ImageUtils
import com.nd.android.weiboui.utils.common.LengthFilter
import com.nd.android.weiboui.utils.common.WbCsUtils
import com.nd.android.weiboui.widget.LoadDataProgressDialog
import com.nd.weibo.GlobalSetting
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * 创建微圈页面
 *
 */
class MicroblogCircleCreateActivity : WeiboBaseActivity(), View.OnClickListener, IMicroblogCircleCreatePage {
    /**
     * Request code given to the photo picker. onActivityResult compares the result against it.
     */
    val REQUEST_ALBUM_PICK = 2
    /**
     * Stays null in create mode. In edit mode it holds the circle being edited, and it is passed
     * unchanged to saveCicle.
     */
    var scopeTypeInfo: MicroblogScopeTypeInfo? = null
    lateinit var mPresenter: MicroblogCicleCreatePresenter
    /**
     * In edit mode it starts as the circle's stored icon value. After a pick it holds the local
     * URI string of the chosen image. In create mode it stays null until an image is picked.
     */
    var imgPath: String? = null
    lateinit var mProgressDialog: LoadDataProgressDialog
    /**
     * Copied from the edited circle and passed back unchanged on save. This screen never changes
     * it.
     */
    var noText = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weibo_activity_circle_create)
        // On API 21 and later, the layout draws under a transparent status bar so the blurred
        // header can reach the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        // The presenter is attached before the views are set up, so it can use this page's
        // callbacks as soon as the user taps save.
        mPresenter = MicroblogCicleCreatePresenter()
        mPresenter.attach(this)
        // Must run before initView, because initView chooses between edit and create mode based on
        // scopeTypeInfo.
        initIntent()
        initView()

    }

    /**
     * 初始化传递过来的数据
     */
    private fun initIntent() {
        // Gives null when the extra is missing, which selects create mode. A value of any other
        // type would throw ClassCastException here.
        scopeTypeInfo = intent.getSerializableExtra("param_scope_type_info") as MicroblogScopeTypeInfo?
    }

    /**
     * 初始化View
     */
    private fun initView() {
        mProgressDialog = LoadDataProgressDialog(this)

        val circleIcon = findViewById<RoundedImageView>(R.id.iv_circle_icon)
        circleIcon.setOnClickListener(this)
        val createBtn = findViewById<Button>(R.id.btn_circle_post)
        createBtn.setOnClickListener(this)
        //左上角返回箭头
        val btnBack = findViewById<ImageView>(R.id.iv_back)
        btnBack.setOnClickListener(this)

        //约束微圈名称最大长度为20，微圈简介文本的最大长度为30
        val et_circle_name = findViewById<EditText>(R.id.et_circle_name)
        val et_circle_desc = findViewById<EditText>(R.id.et_circle_desc)
        et_circle_name.filters = arrayOf<InputFilter>(LengthFilter(20))
        et_circle_desc.filters = arrayOf<InputFilter>(LengthFilter(30))

        // Edit mode: the header blur, the icon, the name and the description are all filled from
        // the existing circle.
        if (scopeTypeInfo != null) { //编辑微圈
            ImageUtils.blurTransformation(WbCsUtils.getDownloadUrl(scopeTypeInfo!!.icon), findViewById<ImageView>(R.id.iv_circle_bg), resources.getDimensionPixelOffset(R.dimen.weibo_circle_detail_gaussian))
            imgPath = scopeTypeInfo!!.icon
            ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(scopeTypeInfo!!.icon, WbCsUtils.ImageSize.SIZE_160), circleIcon, GlobalSetting.getWeiboCacheOpt())
            et_circle_name.setText(scopeTypeInfo!!.name)
            et_circle_desc.setText(scopeTypeInfo!!.desc)
            // When status is 1, the name and the icon are locked and only the description can be
            // changed. The button reads as finish, and the upload tip is hidden but still takes up
            // its space.
            if (scopeTypeInfo!!.status == 1) {
                findViewById<EditText>(R.id.et_circle_name).isEnabled = false
                findViewById<EditText>(R.id.et_circle_desc).isEnabled = true
                findViewById<RoundedImageView>(R.id.iv_circle_icon).isEnabled = false

                createBtn.text = resources.getString(R.string.weibo_finish)

                val tvCircleUploadTips = findViewById<TextView>(R.id.tv_circle_upload_tips)
                tvCircleUploadTips.visibility = View.INVISIBLE
            }

            noText = scopeTypeInfo!!.isNoText
        } else {//创建微圈
            // Create mode shows a blurred built-in drawable until an image is picked.
            ImageUtils.blurTransformation(R.drawable.social_microblog_circle_create_user_icon, findViewById<ImageView>(R.id.iv_circle_bg), resources.getDimensionPixelOffset(R.dimen.weibo_circle_detail_gaussian))
        }

    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_circle_icon//选择头像
            -> {
                // Limits the picker to one picture and no video, so the result handled in
                // onActivityResult holds exactly one image.
                val config = PickerConfig.Builder()
                        .setMaxCount(1)//文件选择总数
                        .setPictureMaxCount(1)//图片选择数
                        .setVideoMaxCount(0) //视频选择数
                        .setChooseImages(null)//已经选择的图片集
                        .setShowCamera(true)//是否显示拍照
                        .setVideo(true)
                        .setNeedOriginal(true)
                        .setDoneTextRes(R.string.weibo_finish)
                        .build()
                //选择相册图片
                PhotoPickerManger.startPhotoPicker(this, REQUEST_ALBUM_PICK, config)
            }
            // Reads the fields at the moment of the tap, so it sends whatever the user has typed,
            // trimmed only by the length filters.
            R.id.btn_circle_post//create and update
            -> mPresenter.saveCicle(
                    scopeTypeInfo,
                    findViewById<EditText>(R.id.et_circle_name).text.toString(),
                    findViewById<EditText>(R.id.et_circle_desc).text.toString(),
                    imgPath, noText)
            R.id.iv_back -> finish()//退出界面
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled. A cancelled pick leaves imgPath and both images as they were.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQUEST_ALBUM_PICK -> {
                    // Reads the picker result stored under the key SELECTED_PHOTOS_V2. The code
                    // expects data to be present whenever the result is OK.
                    val photoPickerResult =  data!!.getParcelableExtra("SELECTED_PHOTOS_V2") as PhotoPickerResult
                    val uris = photoPickerResult.uriList


                    // Takes the first URI, because the picker is limited to one image. From here
                    // on, save sends this local URI instead of the circle's stored icon.
                    imgPath = uris[0].toString()
                    ImageLoader.getInstance().displayImage(imgPath, findViewById<RoundedImageView>(R.id.iv_circle_icon), GlobalSetting.getWeiboCacheOpt())
                    ImageUtils.blurTransformation(imgPath, findViewById<ImageView>(R.id.iv_circle_bg), resources.getDimensionPixelOffset(R.dimen.weibo_circle_detail_gaussian))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so later presenter work does not call back into a destroyed page.
        mPresenter.detach()
    }

    /**
     * The presenter calls this to show a blocking progress dialog while a save is running. The
     * next method hides it again.
     */
    override fun showLockLoadDataProgressDialog(msg: String) {
        mProgressDialog.lockLoadData_Block(msg)
    }

    override fun dimissLockLoadDataProgressDialog() {
        mProgressDialog.unLockLoadData_Block()
    }

    override fun finishActivity() {
        finish()
    }
}
