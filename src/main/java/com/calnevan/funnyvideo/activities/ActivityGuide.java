/*
 * Displays one guide entry, with its title and text taken from the "title" and "details" intent
 * extras, and can read the text aloud with the platform TextToSpeech engine. One button both
 * starts and stops speech, and its own label ("Voice" or "Stop") serves as the playing state. A
 * ProgressDialog covers the wait until the engine reports that speech has started. A native ad is
 * requested into the rl_adview container during creation. Speech is stopped when the screen
 * pauses, and the engine is stopped and shut down when the screen goes back or is destroyed.
 */
package com.calnevan.funnyvideo.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.NativeView;

import java.util.HashMap;
import java.util.Locale;

public class ActivityGuide extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Created in onCreate. Its onInit callback arrives later, so the language is set only after
     * the engine reports it is ready.
     */
    TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        String name, details;
        TextView tvTitle, tvGuide;
        Button btnVoice;
        tvTitle = findViewById(R.id.tvTitle);
        tvGuide = findViewById(R.id.tvGuide);
        btnVoice = findViewById(R.id.btnVoice);

        name = getIntent().getStringExtra("title");
        details = getIntent().getStringExtra("details");

        NativeCodeAds();


        tvTitle.setText(name);
        // LinkMovementMethod makes link spans in the guide text respond to taps.
        tvGuide.setMovementMethod(LinkMovementMethod.getInstance());
        // The "details" extra must be present, because trim on a null value throws a
        // NullPointerException here.
        tvGuide.setText(details.trim());
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is applied only when initialization did not report ERROR.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });
        btnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label stands in for a playing flag. "Stop" means speech was started, so this
                // branch only halts it and restores the label, and it leaves the dialog alone.
                if (btnVoice.getText().toString().equalsIgnoreCase("Stop") && textToSpeech != null) {
                    btnVoice.setText("Voice");
                    textToSpeech.stop();
                    return;
                }

                // A new dialog is created on every start. The listener below dismisses whatever
                // dialog the field holds when the callback fires.
                progressDialog = new ProgressDialog(ActivityGuide.this);
                progressDialog.setMessage("Please wait");
                progressDialog.show();
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {
                        // Called when speech begins
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onDone(String s) {
                        // Called when speech ends, on the engine's thread, so the label is set
                        // on the UI thread.
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnVoice.setText("Voice");
                            }
                        });

                    }

                    @Override
                    public void onError(String s) {
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnVoice.setText("Voice");
                            }
                        });

                        // Called if there's an error
                    }
                });

                // The utterance id parameter makes the engine report progress for this utterance
                // to the listener registered above.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
                // QUEUE_FLUSH drops anything still queued, so every press starts reading from the
                // beginning of the text.
                textToSpeech.speak(tvGuide.getText().toString(), TextToSpeech.QUEUE_FLUSH, params);
                // The label is set right after queueing so the next press takes the stop branch.
                // onDone or onError sets it back to "Voice".
                btnVoice.setText("Stop");
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Requests one native ad using the fb_native string resource. On success the returned view
     * replaces the container's contents. A failure is only logged, and the close callback does
     * nothing.
     */
    public void NativeCodeAds(){
        LinearLayout fb_banner_ads = findViewById(R.id.rl_adview);
        NativeView.getInstance().NativeAds (ActivityGuide.this, 1, getString(R.string.fb_native), new NativeView.MyCallback() {
            @Override
            public void callbackCallSuccess(View adView)
            {
                fb_banner_ads.removeAllViews();
                fb_banner_ads.addView(adView);

            }
            @Override
            public void callbackCallFail(String adError)
            {
                Log.d("error",adError);
            }

            @Override
            public void callbackCallClose() {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Speech is stopped before shutdown so that it ends at once and the engine is released as
        // the screen goes back.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        super.onBackPressed();

    }


    @Override
    protected void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Speech ends whenever the screen leaves the foreground, not only when it is closed. The
        // engine stays up so that Voice still speaks when the screen comes back.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        super.onPause();

    }
}
