/*
 * Lets the user pick a background image for a countdown event from a grid of server images, the
 * camera or a gallery picker. The choice is handed to the rest of the app by posting a
 * TimerEventStateHolder on EventBus, and the activity then finishes. init() binds the listeners
 * and, when the device is online, loads the server image URLs into the grid; tapping one only
 * records selectedImageUrl. Leaving through back or the back buttons maps that URL to a file under
 * the external yatao folder. If the file is absent or empty, it is downloaded on a worker thread
 * and the result comes back through downloadHandler. The camera is reached through
 * PermissionPresenter, and camera and picker results are posted from onActivityResult.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.PhotoAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.event.TimerEventStateHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.PermissionCallback;
import com.zalvatec.zalvatec.util.PermissionChecker;
import com.zalvatec.zalvatec.util.PermissionPresenter;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.entity.TimerBackGroup;
import com.zalvatec.zalvatec.entity.TimmerEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DaysMatterBackgroupActivity extends BaseActivity implements View.OnClickListener,PermissionCallback{
    @BindView(R.id.takephoto)
    LinearLayout takephoto;
    @BindView(R.id.gallery)
    LinearLayout gallery;

    @BindView(R.id.back)
    ImageView back;


    @BindView(R.id.img_list)
    RecyclerView imgListRecycler;

    @BindView(R.id.backLin)
    LinearLayout backLin;

    @BindView(R.id.status)
    View status;

    /**
     * Refilled in place on each successful fetch, after which the adapter built from it is
     * notified.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Holds the paths returned by the camera or picker; only the first entry is posted.
     */
    private List<String> selectedPaths = new ArrayList<>();

    private TimmerEvent timmerEvent;
    /**
     * Empty means no grid image was chosen, which lets back and the back buttons simply close the
     * screen.
     */
    private String selectedImageUrl = "";//用于保存本地的时候 用于服务器要联网下载的图片路径
    /**
     * Set just before the download thread starts and read by both downloadTask and
     * downloadHandler, so all three work on the same path.
     */
    private String localImagePath = "";//用于保存网络下载好的图片到本地的路径


    private PhotoAdapter photoAdapter;

    private final int columnCount = 4;
    private final int maxImageCount = 5;

    /**
     * These codes are matched in onActivityResult; the picker's own results arrive under
     * ImagePicker.requestCode instead.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLERY  = 2;

    /**
     * Filled by launchCamera and read back in onActivityResult, because the camera app writes the
     * image to this file instead of returning it.
     */
    private String photoPath;//拍照缓存路径
    private Uri photoUri;//拍照缓存Uri
    private File photoFile;//拍照文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs, because init()
        // below reads those bound views.
        setContentView(R.layout.days_matter_photo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    private PermissionPresenter permissionPresenter;
    @Override
    protected void init(){
        super.init();
        Intent intent=getIntent();
        // This activity is passed as the PermissionCallback; its methods below supply the
        // permission list and react to the outcome.
        permissionPresenter =new PermissionPresenter(this,this);
        if(intent!=null){
            // The event comes from the "timmer" extra and stays null when that extra is missing.
            timmerEvent=(TimmerEvent)intent.getSerializableExtra("timmer") ;
        }
        //图片列表
        imgListRecycler.setLayoutManager(new GridLayoutManager(this, columnCount){
            // The four-column grid always reports that it can scroll vertically, whatever its
            // content.
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        photoAdapter=new PhotoAdapter(imagePaths);
        imgListRecycler.setAdapter(photoAdapter);

        takephoto.setOnClickListener(this);
        gallery.setOnClickListener(this);
        backLin.setOnClickListener(this);
        // Backgrounds are requested only when the network is available; offline, the grid stays
        // empty and only the camera and gallery remain.
        if(NetworkUtils.isNetworkAvailable()){
            fetchBackgrounds();
        }
        photoAdapter.setOnPhotoSelectListener(new PhotoAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(String url) {//选中了返回键提示网络下载将图片放入倒计时事件中
                // A later tap overwrites an earlier one, so only the last tapped URL is used.
                selectedImageUrl=url;
            }
        });
        setTitleHigh(status);
    }

    private void fetchBackgrounds(){
        YataoApiClient.getInstance().getTimerBackgrounds(new HttpSubscriber<List<TimerBackGroup>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // Opens the login screen unless LoginActivity is already on top, so repeated
                // unauthorized replies do not stack login screens.
                if(!TopActivityChecker.isActivityOnTop(DaysMatterBackgroupActivity.this,"LoginActivity")){
                    Intent intent=new Intent(DaysMatterBackgroupActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            protected void onSuccess(List<TimerBackGroup> data, String msg) {
                // The list is cleared before the null check, so a null payload leaves no old URLs
                // behind.
                imagePaths.clear();
                if(data!=null){
                    for(TimerBackGroup item:data){
                        imagePaths.add(item.url);
                    }
                    onBackgroundsLoaded();
                    photoAdapter.notifyDataSetChanged();
                    // Sizes the recycler to whole rows of square cells, each a quarter of the
                    // width wide. For example, 6 images make two rows and a height of width*2;
                    // more than 12 images leave the height unchanged.
                    int width = imgListRecycler.getWidth() / 4;
                    if(imagePaths.size() <= 4) {
                        imgListRecycler.getLayoutParams().height = width;

                    }else if(imagePaths.size() <= 8) {
                        imgListRecycler.getLayoutParams().height = width * 2;

                    }else if(imagePaths.size() <= 12) {
                        imgListRecycler.getLayoutParams().height = width * 3;
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }
        });
    }

    private void onBackgroundsLoaded() {

    }

    @Override
    public void onBackPressed(){
        if (TextUtils.isEmpty(selectedImageUrl)) {//没有选中图片直接关闭
            super.onBackPressed();
        } else {
            // The file name keeps its leading slash: a URL ending in /b.jpg yields /b.jpg, which
            // gives the path <external storage>/yatao/b.jpg.
            String filename = selectedImageUrl.substring(selectedImageUrl.lastIndexOf("/"));
            localImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao" + filename;
            File file = new File(localImagePath);
            //判断本地有没有这张图片,没有就需要下载
            showLoadingDialog("加载图片中");
            // A missing or zero-length file is fetched on a worker thread, and downloadHandler
            // posts and finishes later; otherwise the cached copy is posted at once.
            if(file==null||!file.exists()||file.length()==0){
                new Thread(downloadTask).start();
            }else {//存本地成功再回主页面设置倒计时的图片
                // Unlike the back-button clicks, this path leaves expired unset when posting.
                TimerEventStateHolder stateHolder = new TimerEventStateHolder();
                stateHolder.title=localImagePath;
                stateHolder.description = selectedImageUrl;
                EventBus.getDefault().post(stateHolder);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon and backLin run the same flow as onBackPressed, except that the posted
            // holder is marked expired=true.
            case R.id.back:
                if (TextUtils.isEmpty(selectedImageUrl)) {//没有选中图片直接关闭
                    finish();
                } else {
                    String filename = selectedImageUrl.substring(selectedImageUrl.lastIndexOf("/"));
                    localImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao" + filename;
                    File file = new File(localImagePath);
                    //判断本地有没有这张图片,没有就需要下载
                    showLoadingDialog("加载图片中");
                    if(file==null||!file.exists()||file.length()==0){
                        new Thread(downloadTask).start();
                    }else {//存本地成功再回主页面设置倒计时的图片
                        TimerEventStateHolder stateHolder = new TimerEventStateHolder();
                        stateHolder.title=localImagePath;
                        stateHolder.expired=true;
                        stateHolder.description = selectedImageUrl;
                        EventBus.getDefault().post(stateHolder);
                        finish();
                    }
                }
            break;
            case R.id.backLin:
                if (TextUtils.isEmpty(selectedImageUrl)) {//没有选中图片直接关闭
                    finish();
                } else {
                    String filename = selectedImageUrl.substring(selectedImageUrl.lastIndexOf("/"));
                    localImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao" + filename;
                    File file = new File(localImagePath);
                    //判断本地有没有这张图片,没有就需要下载
                    showLoadingDialog("加载图片中");
                    if(file==null||!file.exists()||file.length()==0){
                        new Thread(downloadTask).start();
                    }else {//存本地成功再回主页面设置倒计时的图片
                        TimerEventStateHolder stateHolder = new TimerEventStateHolder();
                        stateHolder.title=localImagePath;
                        stateHolder.description = selectedImageUrl;
                        stateHolder.expired=true;
                        EventBus.getDefault().post(stateHolder);
                        finish();
                    }
                }
            break;
            case R.id.takephoto:
                // The camera is not opened here; launchCamera runs from onCameraPermitted.
                permissionPresenter.requestPermissions();
            break;
            case R.id.gallery:
                // The picker's answer comes back in onActivityResult under
                // ImagePicker.requestCode, with the chosen paths in the "result" extra.
                ImagePicker.pickImages(this,false);
            break;
        }
    }

    //网络下载图片
    Runnable downloadTask=new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread because downloadBitmap makes a blocking network call.
            Bitmap bitmap=downloadBitmap(selectedImageUrl);
            if(null!=bitmap){
                File parentFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao");
                // Makes sure the yatao folder exists before the file is written into it.
                if (!parentFile.exists())
                    parentFile.mkdir();
                File file = new File(localImagePath);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Re-encodes the decoded bitmap as JPEG at quality 100, whatever the source
                    // format, under the name taken from the URL.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
            // The message is sent even when the download or the save failed, so the handler still
            // closes the dialog and finishes; obj carries the bitmap or null.
            Message msg=Message.obtain();
            msg.what=5;
            msg.obj=bitmap;
            downloadHandler.sendMessage(msg);
        }
    };

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs on the
     * UI thread, where dialogs, toasts and finish are allowed.
     */
    Handler downloadHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 5:
                    dismissLoadingDialog();
                    File savedFile = new File(localImagePath);
                    // Success needs both a decoded bitmap and a non-empty file on disk. A failed
                    // write leaves the bitmap set but no file, which lands here and finishes
                    // without posting anything.
                    if (msg.obj == null || !savedFile.exists() || savedFile.length() == 0) {
                        showToast(R.string.request_error);
                        finish();
                        break;
                    }
                    TimerEventStateHolder stateHolder = new TimerEventStateHolder();
                    stateHolder.title=localImagePath;
                    stateHolder.description = selectedImageUrl;
                    stateHolder.expired=true;
                    EventBus.getDefault().post(stateHolder);
                    finish();
                    break;
            }
        }
    };

    private Handler uiHandler = new Handler();

    /**
     * Makes a blocking OkHttp GET, so it must not run on the main thread. It returns null on an
     * I/O error or when the body cannot be decoded as an image, and closes the response in
     * finally.
     */
    public Bitmap downloadBitmap(String url){
        Bitmap bitBmp = null;

            //构建okhttp客户端
            OkHttpClient client = new OkHttpClient();
            //构建请求地址
            Request request = new Request.Builder().url(url).build();
            Response response = null;
            try {
                //发起同步的请求
                response = client.newCall(request).execute();
                InputStream is = response.body().byteStream();
                //对获取到的二进制流进行转化
                bitBmp = BitmapFactory.decodeStream(is);}catch(IOException e){
                e.printStackTrace();
            }finally{
                if(response!=null){
                    response.close();
                }
            }


        return bitBmp;
    }


    /**
     * Loads over HttpURLConnection instead, with a 6000 ms connect timeout; any exception yields
     * null.
     */
    public Bitmap downloadBitmapUrl(String url){
        Bitmap bitmap=null;
        URL myFileUrl;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            InputStream is = conn.getInputStream();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 4;
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }




    /**
     * 启动相机
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each shot gets a new millisecond-timestamp name in the yatao folder, and the path, file
        // and Uri are kept in fields for onActivityResult.
        String myDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao";
        new File(myDir).mkdirs();
        String fileName = System.currentTimeMillis() + ".jpg";
        photoPath = myDir + File.separator + fileName;
        photoFile = new File(myDir, fileName);
        photoUri = Uri.fromFile(photoFile);
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.zalvatec.zalvatec.uikit.fileprovider", photoFile));
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册选择图片
        if (requestCode == ImagePicker.requestCode&&resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("result");
            if (list == null || list.size() == 0) {
                return;
            }
            selectedPaths.clear();
            selectedPaths.addAll(list);
            TimerEventStateHolder stateHolder =new TimerEventStateHolder();
            stateHolder.title=selectedPaths.get(0);
            stateHolder.expired=false;
            EventBus.getDefault().post(stateHolder);
            finish();
        } else if (requestCode == REQUEST_CODE_CAMERA) {//拍照返回
            // A cancelled shot returns without posting or finishing.
            if (resultCode != RESULT_OK) {
                return;
            }
            File file = new File(photoPath);
            // The saved photo is opened and decoded only when the file exists and is non-empty;
            // the decoded bitmap is not kept.
            if (file != null && file.exists() && file.length() != 0) {//判断文件存取正常
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    bitmap.getWidth();
                    bitmap.getHeight();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if(stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // photoPath is posted even when the file check above failed.
            selectedPaths.clear();
            selectedPaths.add(photoPath);
            TimerEventStateHolder stateHolder = new TimerEventStateHolder();
            stateHolder.title=selectedPaths.get(0);
            EventBus.getDefault().post(stateHolder);
            finish();
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            // Asks the media scanner to index photoUri, then, on success, posts the first stored
            // path.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(photoUri);
            sendBroadcast(intent);
            if (resultCode == RESULT_OK) {
                TimerEventStateHolder stateHolder = new TimerEventStateHolder();
                stateHolder.title=selectedPaths.get(0);
                EventBus.getDefault().post(stateHolder);
                finish();
            }

        }




    }

    @Override
    public int noteFragmentStateNotSaved() {
        return 0;
    }

    /**
     * Holds storage read and camera; showPermissionRationale replaces this array with the
     * still-denied entries, which getPermissions then returns.
     */
    private String[] permissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public void onCameraPermitted() {
        launchCamera();
    }

    @Override
    public void showPermissionRationale() {
        StringBuilder stringBuilder=new StringBuilder();
        // Each denied permission adds one explanatory line; microphone and write-storage entries
        // are covered too, although this array does not request them.
        permissions=PermissionChecker.getDeniedPermissions(this,permissions);
        for(String permission:permissions){
            if(permission.equals(Manifest.permission.CAMERA)){
                stringBuilder.append("相机权限(用于拍照，视频聊天);\n");
            }else if(permission.equals(Manifest.permission.RECORD_AUDIO)){
                stringBuilder.append("麦克风权限(用于发语音，语音及视频聊天);\n");
            }else if(permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ||permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                stringBuilder.append("存储,读取权限(用于存储必要信息，缓存数据);\n");
            }
        }
        PermissionChecker.showPermissionDialog(this,"程序运行需要如下权限：\n"+stringBuilder.toString()+"请在应用权限管理进行设置！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter sees the result first; only results it does not claim reach the
        // superclass.
        if(!permissionPresenter.onRequestPermissionsResult(requestCode,permissions,grantResults)){
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
