/*
 * Lets the user create a diary book or edit an existing one, with a cover image, a name, a start
 * date, a dental clinic, a doctor and a public switch. A note_book_id extra other than -1 makes
 * init load that book and fill the form. diaryBook then becomes non-null, which switches
 * submission into update mode. Submitting validates the fields and hands the cover, if new or
 * changed, to the shared OssUploader. Its callbacks drive the loading dialog and end in
 * saveDiaryBook, which calls the create or update API, posts a ShareHolder event and finishes.
 * Cover and doctor choices also arrive as NameHolder and DoctorHolder events, received while
 * registered between onStart and onDestroy.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.RecomdDoctorActivity;
import com.zalvatec.zalvatec.activity.binddoctor.BindSelectDoctorActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.DoctorHolder;
import com.zalvatec.zalvatec.event.NameHolder;
import com.zalvatec.zalvatec.event.ShareHolder;
import com.zalvatec.zalvatec.component.ImageBrowseCropActivity;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMyDiaryAlbum extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

    @BindView(R.id.status)
    View status;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.coverIg)
    ImageView coverIg;
    @BindView(R.id.del)
    ImageView del;
    @BindView(R.id.bookName)
    EditText bookName;

    @BindView(R.id.time)
    TextView time;

    /**
     * Built lazily on the first date tap and reused after that.
     */
    private TimePickerView datePicker;
    private TextView rightTv;
    /**
     * Format of the start date written into the time field and sent as begin_date; the pattern is
     * read with the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private OssUploader imageUploader;

    @BindView(R.id.hospital)
    EditText hospital;
    @BindView(R.id.doctor)
    TextView doctor;

    /**
     * Empty means no cover is chosen; otherwise it holds the loaded book's cover URL or the path
     * delivered by onPicChange. Both validation and the cover tap branch on whether it is empty.
     */
    private String coverPath = "";

    @BindView(R.id.openBtn)
    SwitchButton openBtn;

    /**
     * -1 means create mode; any other value is the id of the book to edit, read from the intent.
     */
    private int noteBookId = -1;
    private Context context = this;

    /**
     * Only decides whether the switch is checked in edit mode; in create mode the switch is always
     * checked at start.
     */
    private boolean isPublic = true;

    /**
     * Null until the edit-mode load succeeds. A non-null value makes validation skip an unchanged
     * cover and makes saveDiaryBook update instead of create.
     */
    private DiaryBook diaryBook;

    @BindView(R.id.recomandTv)
    TextView recomandTv;

    /**
     * Location sent with the book; taken from the chosen doctor or from the loaded book, never
     * from the clinic field.
     */
    private String province;
    private String city;
    private String region;

    /**
     * Its id is sent as doctor_id; in edit mode it starts as a stub holding only the loaded
     * doctor's id and name.
     */
    private Doctor selectedDoctor;

    /**
     * Request code that onActivityResult matches to handle the doctor picker's result.
     */
    private final int doctorRequestCode = 111;
    /**
     * Created with the activity on the main thread; used to delay closing the dialog after an
     * upload failure.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, since binding looks the required
        // views up in it and throws when one is missing.
        setContentView(R.layout.add_dirary_book);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        Intent intent = getIntent();
        if (intent != null){
            noteBookId = intent.getIntExtra("note_book_id",-1);
            isPublic = intent.getBooleanExtra("isPub",true);
            // Edit mode: relabel the title and load the book; the form stays empty until that
            // request succeeds.
            if (noteBookId != -1){
                TextView title = (TextView) titleView.findViewById(R.id.title);
                title.setText("修改日记本");
                if (isPublic){
                    openBtn.setChecked(true);
                }

                noteFragmentStateNotSaved();
            }else {
                openBtn.setChecked(true);
            }
        }else {
            openBtn.setChecked(true);
        }
        doctor.setOnClickListener(this);
        time.setOnClickListener(this);
        coverIg.setOnClickListener(this);
        del.setOnClickListener(this);

        rightTv = (TextView) titleView.findViewById(R.id.righttv);
        rightTv.setOnClickListener(this);
        recomandTv.setOnClickListener(this);

        // The uploader is a shared instance, so the activity sets itself as listener here and
        // clears it in onDestroy.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);
    }

    /**
     * Fetches the book being edited and copies its fields into the form and state. The loaded
     * cover becomes coverPath, so a later submit with the same cover uploads nothing. Failure,
     * exception and unauthorized cases only show a toast and leave the form empty.
     */
    private void noteFragmentStateNotSaved() {
        YataoApiClient.getInstance()
                .getDiaryBook(noteBookId, new HttpSubscriber<DiaryBook>() {
                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(DiaryBook data, String msg) {
                        if (data != null) {
                            diaryBook = data;

                            coverPath = data.cover;
                            Glide.with(context).load(data.cover)
                                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, 8)})
                                    .placeholder(R.drawable.default_img1)
                                    .into(coverIg);
                            del.setVisibility(View.VISIBLE);

                            bookName.setText(data.title);
                            time.setText(data.begin_date);

                            province = data.province;
                            city = data.city;
                            region = data.region;

                            hospital.setText(data.hospital_name);

                            // The doctor is rebuilt from id and name only; province, city and
                            // region were already taken from the book above.
                            selectedDoctor = new Doctor();
                            selectedDoctor.id = data.doctor_id;
                            selectedDoctor.nickname = data.doctor_name;

                            doctor.setText(data.doctor_name);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing coverPath makes the next cover tap open the picker, and makes validation
            // reject submission until a new cover is set.
            case R.id.del:
                coverPath = "";
                Glide.with(this).load(R.drawable.diary_btn_addphoto)
                        .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this, 8)})
                        .placeholder(R.drawable.default_img)
                        .into(coverIg);
                del.setVisibility(View.GONE);
                break;
            case R.id.doctor:
                WindowUtils.hideKeyboard(this);
                Intent intent = new Intent();
                intent.setClass(this, BindSelectDoctorActivity.class);
                // The chosen doctor comes back in onActivityResult under this request code.
                startActivityForResult(intent, doctorRequestCode);
                break;
            case R.id.recomandTv:
                Intent intent2 = new Intent();
                intent2.setClass(this, RecomdDoctorActivity.class);
                startActivity(intent2);
                break;
            case R.id.time:
                showDatePicker();
                break;
            case R.id.righttv:
                // Disabled to block repeated submits; each validation failure, upload failure and
                // request callback turns it back on.
                rightTv.setEnabled(false);
                hideKeyboard();
                validateAndUpload();
                break;
            case R.id.coverIg:
                // With no cover yet, exactly one image is picked, and the crop screen and the
                // onPicChange event follow. Otherwise the current cover is previewed full screen.
                if (TextUtils.isEmpty(coverPath)) {
                    ImagePicker.pickImagesWithCount(this, 1);
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(coverPath);
                    Intent intent1 = new Intent(this, ImageBrowseActivity.class);
                    intent1.putExtra("position", 0);
                    intent1.putStringArrayListExtra("imagePath", images);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one with a toast. Then it picks
     * the images to upload: in create mode always the cover, in edit mode only a cover that
     * differs from the loaded one. Example: editing a book with its cover untouched gives an empty
     * list, so no dialog is shown, and saveDiaryBook keeps the old cover when it gets no paths.
     */
    private void validateAndUpload() {
        if (TextUtils.isEmpty(coverPath)) {
            showToast("请选择封面图片");
            rightTv.setEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(bookName.getText().toString())) {
            showToast("请填写日记本名称");
            rightTv.setEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(time.getText().toString())) {
            showToast("请填写开始时间");
            rightTv.setEnabled(true);
            return;
        }

        // These checks only catch empty text, so a value made of spaces counts as filled.
        if (TextUtils.isEmpty(hospital.getText())) {
            showToast("请填写牙科");
            rightTv.setEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(doctor.getText())) {
            showToast("请填写医生");
            rightTv.setEnabled(true);
            return;
        }

        List<String> images = new ArrayList<>();

        // When editing, the cover is only uploaded again if it was changed
        if (diaryBook != null) {
            if (!diaryBook.cover.equals(coverPath)) {
                images.add(coverPath);
            }
        } else {
            images.add(coverPath);
        }

        if (images.size() > 0) {
            // Example: one new cover starts the dialog at 0/1, and onProgress2 then rewrites the
            // count.
            showLoadingDialog("上传图片 0/" + images.size() + "...");
        }

        // The outcome comes back through onProgress2, onFailure2, onComplete2 or onError below.
        imageUploader.upload(OssUploader.NOTE_DIR, images, 2160, 2160);
    }

    /**
     * Hides the keyboard, builds the picker once, and resets it to the current day each time it
     * opens.
     */
    private void showDatePicker() {
        hideKeyboard();

        if (datePicker == null) {
            // The type array enables only year, month and day, so the picked Date is written to
            // the time field in yyyy-MM-dd form.
            datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    time.setText(dateFormat.format(date));
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitColor(getResources().getColor(R.color.main))
                    .setCancelColor(getResources().getColor(R.color.main))
                    .setContentSize(16)
                    .build();
        }

        datePicker.setDate(Calendar.getInstance());
        datePicker.show();
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the chosen paths go to the crop screen, not straight to the cover; the
        // cropped cover arrives later as a NameHolder event.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            if (paths != null && paths.size() > 0) {
                Intent intent = new Intent(context, ImageBrowseCropActivity.class);
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("imagePath", paths);
                startActivity(intent);
            }
        }else if (requestCode == doctorRequestCode && data != null) {
            selectedDoctor = (Doctor) data.getSerializableExtra("doctor");

            doctor.setText(selectedDoctor.nickname);

            province = selectedDoctor.province;
            city = selectedDoctor.city;
            region = selectedDoctor.region;
        }
    }

    /**
     * progress and max come from the uploader, and the dialog text is rewritten on each call.
     */
    @Override
    public void onProgress2(int progress, int max) {
        showLoadingDialog("上传图片 " + progress + "/" + max + "...");
    }

    /**
     * Shows which image failed, then after 500 ms closes the dialog and allows another submit, so
     * the message stays readable briefly.
     */
    @Override
    public void onFailure2(int progress, int max) {
        showLoadingDialog("上传第" + progress + "个图片失败。");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                rightTv.setEnabled(true);

            }
        },500);
    }

    /**
     * Called once uploads finish. saveDiaryBook runs even with no paths, which in edit mode keeps
     * the old cover.
     */
    @Override
    public void onComplete2(List<String> paths) {
        if (paths != null && paths.size() > 0){
            showLoadingDialog("上传图片成功。");
        }
        saveDiaryBook(paths);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightTv.setEnabled(true);
    }

    /**
     * Sends the form to the server. Edit mode posts a string map to the update API, with the first
     * uploaded path as cover, or the loaded cover when none was uploaded. Create mode passes the
     * first uploaded path as cover. isPub is 1 when the switch is on and 0 when off. On success
     * both branches post ShareHolder and close the screen.
     */
    private void saveDiaryBook(List<String> paths) {
        String title = bookName.getText().toString();
        String date = time.getText().toString();
        String dental = hospital.getText().toString();
        int doctorId = selectedDoctor.id;
        int isPub = openBtn.isChecked() ? 1 : 0;

        if(diaryBook != null){
            // Every value is a string; numbers become text by concatenating an empty string.
            Map<String, String> args = new HashMap<>();
            args.put("note_book_id",diaryBook.id + "");
            args.put("title", title);
            if (paths == null || paths.size() == 0){
                args.put("cover", diaryBook.cover);
            }else {
                args.put("cover", paths.get(0));
            }

            args.put("begin_date", date);
            args.put("province", province);
            args.put("city", city);
            args.put("region", region);
            args.put("hospital_name", dental);
            args.put("doctor_id", selectedDoctor.id + "");
            args.put("is_public", isPub + "");

            YataoApiClient.getInstance().updateDiaryBook(args, new HttpSubscriber<DiaryBook>() {
                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                    rightTv.setEnabled(true);
                }

                @Override
                protected void onSuccess(DiaryBook data, String msg) {
                    rightTv.setEnabled(true);

                    // Posted so other subscribers can react before this screen closes.
                    EventBus.getDefault().post(new ShareHolder());

                    finish();
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                    rightTv.setEnabled(true);
                }

                @Override
                protected void onUnauthorized(String msg) {
                    showToast(msg);
                    rightTv.setEnabled(true);
                }
            });
        }else {
            YataoApiClient.getInstance().createDiaryBook(title, paths.get(0)
                    , date, province, city, region, dental, doctorId, isPub, new HttpSubscriber<DiaryBook>() {
                @Override
                protected void onFailure(String msg) {
                    dismissLoadingDialog();
                    showToast(msg);
                    rightTv.setEnabled(true);
                }

                @Override
                protected void onSuccess(DiaryBook note, String msg) {
                    rightTv.setEnabled(true);

                    EventBus.getDefault().post(new ShareHolder());

                    finish();
                }

                @Override
                protected void onException(Throwable e) {
                    dismissLoadingDialog();
                    showToast(R.string.request_error);
                    rightTv.setEnabled(true);
                }

                @Override
                protected void onUnauthorized(String msg) {
                    dismissLoadingDialog();
                    showToast(msg);
                    rightTv.setEnabled(true);
                }
            });
        }
    }

    /**
     * Stores the path as the cover, shows the delete icon and draws the image with rounded
     * corners.
     */
    private void showCover(String path) {
        coverPath = path;
        del.setVisibility(View.VISIBLE);
        Glide.with(this).load(path)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this, 8)})
                .placeholder(R.drawable.default_img)
                .into(coverIg);
    }

    /**
     * Delivered on the main thread, so view updates are allowed here; holder.name is taken as the
     * new cover path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicChange(NameHolder holder){
        showCover(holder.name);
    }

    /**
     * Same effect as the doctor picker result: replaces the doctor and its location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReshChoose(DoctorHolder holder){
        selectedDoctor = holder.doctor;
        doctor.setText(selectedDoctor.nickname);

        province = selectedDoctor.province;
        city = selectedDoctor.city;
        region = selectedDoctor.region;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground; the check avoids
        // registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the shared uploader from calling back into the destroyed
        // activity.
        imageUploader.setListener(null);
        EventBus.getDefault().unregister(this);
    }
}
