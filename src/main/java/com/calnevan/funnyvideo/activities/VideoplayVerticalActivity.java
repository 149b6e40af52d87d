/*
 * Shows a full-screen, vertically paged feed of videos passed in through the launching Intent,
 * starting at a given index, and lets each page be liked, downloaded or shared. onCreate marks the
 * items already saved in the "Like" preferences, then the pager listener drives playback: a
 * settled page calls playVideo, which starts the VideoView of the first attached child, and a page
 * that leaves calls releaseVideo to stop it. The tvWhatUp, ivShare and ivDownload buttons write
 * the item's url, file name and Action into shared fields before download_Video runs. That method
 * either acts at once on a file already on disk or starts DownloadFileFromURL, whose onPostExecute
 * reads the same Action to choose what follows. Favourites are kept as a Gson JSON list under
 * "MyFave" and rewritten whole on each like toggle.
 */
package com.calnevan.funnyvideo.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.FBloadads;
import com.calnevan.funnyvideo.model.Videoitem;
import com.calnevan.funnyvideo.view.OnLoadMoreListener;
import com.calnevan.funnyvideo.view.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class VideoplayVerticalActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the list from the Intent extra "itemsList"; the adapter and every
     * click handler index into this same list by adapter position.
     */
    public ArrayList<Videoitem> arrayVideo = new ArrayList<>();
    /**
     * Shared state for one download or share request: url and name are set by the click handlers,
     * and Action picks the follow-up ("Wp" sends to a named package, "Sp" opens a general share,
     * "" only downloads). Because they are fields, a second tap before a download ends replaces
     * the values that onPostExecute later reads.
     */
    String url = "", uri = "", name = "", Action = "share";

    private static final String TAG = "ViewPagerActivity";
    private ViewPagerLayoutManager mLayoutManager;
    AVLoadingIndicatorView avi, aviLoadMOre;

    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    VideoView videoView;
    ImageView imgPlay;
    /**
     * Set by the pager callbacks once a page has been played, which is also when videoView and
     * imgPlay are assigned; onResume checks it before touching them.
     */
    boolean isInitComplete = false;
    /**
     * Tracks whether the user left playback running; the tap handlers flip it, and onResume
     * restarts the video only while it is true.
     */
    boolean isPlaying = true;
    int page = 0;
    boolean isPageNext = true;
    /**
     * Index from the Intent extra "position" (0 if absent) that the RecyclerView scrolls to before
     * the first page is played.
     */
    int PlayPosition = 0;
    /**
     * Counts playVideo calls: on 4 and 13 the video starts only from the FBloadads callback, and
     * on 15 it is reset to 0, so the next call counts as 1 again.
     */
    int AdsShow = 0;

    /**
     * Clears the app cache directory once per launch of this screen; any exception is printed and
     * swallowed, so creation carries on.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes recursively, depth first, because File.delete only removes an empty directory. It
     * stops and returns false at the first child that can't be deleted, leaving the rest in place,
     * and returns false for null or for a path that is neither a file nor a directory, e.g. one
     * that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_videoplay);
        // Runs before initView and before the Intent is read, so cached data from a previous
        // session is gone before any thumbnail or video is loaded.
        deleteCache(this);
        initView();

        // The Intent must carry a non-null "itemsList", since the loop below and getItemCount call
        // size() on it.
        arrayVideo = (ArrayList<Videoitem>) getIntent().getSerializableExtra("itemsList");
        PlayPosition = getIntent().getIntExtra("position", 0);

        SharedPreferences prefs = getSharedPreferences("Like",
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // saved favourites, stored as a JSON list
        String json = prefs.getString("MyFave", "");

        Type type = new TypeToken<List<Videoitem>>() {
        }.getType();
        // Gson returns null for the empty default string when nothing has been saved yet, which is
        // why the next line replaces null with an empty list.
        ArrayList<Videoitem> lstFav = gson.fromJson(json, type);
        if (lstFav == null)
            lstFav = new ArrayList<>();

        // Marks each incoming item as liked if its video URL matches, ignoring case, any saved
        // favourite; the liked flag travels with the item and decides the heart icon in
        // onBindViewHolder. With n items and m favourites this is n×m comparisons.
        for (int i = 0; i < arrayVideo.size(); i++) {
            String videoUrl = arrayVideo.get(i).getVideo();
            boolean isLike = false;
            for (int j = 0; j < lstFav.size(); j++) {
                if (videoUrl.equalsIgnoreCase(lstFav.get(j).getVideo())) {
                    isLike = true;
                    break;
                }
            }
            if (isLike)
                arrayVideo.get(i).setLike(true);
        }

        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Must follow setAdapter so the item count is known; the pager listener set in
        // initListener then plays whichever page settles, which is the page at PlayPosition.
        mRecyclerView.scrollToPosition(PlayPosition);
        initListener();

    }

    /**
     * Binds one full-screen page per entry of arrayVideo. The views of each page are looked up
     * again by id in playVideo and releaseVideo, so the ids in item_view_pager are shared by both
     * paths.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private int visibleThreshold = 5;//The minimum number of items remaining from the last downward load
        private int lastVisibleItem, totalItemCount;
        private boolean isLoading = false;
        private OnLoadMoreListener onLoadMoreListener;

        public MyAdapter(RecyclerView recyclerView) {
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setLoaded() {
            isLoading = false;
        }

        @Override
        public VideoplayVerticalActivity.MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {

            System.gc();

            // Binding loads the thumbnail and hands the video URI to this page's VideoView, but
            // does not start it; playback begins only when playVideo runs for the settled page.
            Glide.with(VideoplayVerticalActivity.this).load(arrayVideo.get(position).getImage()).into(holder.img_thumb);
            Uri uri = Uri.parse(arrayVideo.get(position).getVideo());
            holder.videoView.setVideoURI(uri);

            // The icon is set on every bind because ViewHolders are reused; without the else
            // branch a recycled holder would keep the previous item's filled heart.
            if (arrayVideo.get(position).isLike())
                holder.ivLike.setImageResource(R.drawable.tab_favorite_select);
            else
                holder.ivLike.setImageResource(R.drawable.tab_favorite);


            // Each of the three buttons captures the position given at bind time and derives the
            // file name from the URL's last path segment up to its first dot. For example
            // ".../funny_cat.mp4" gives "funny_cat", and the file is then looked for as
            // <app_name>funny_cat.mp4 inside the <app_name> folder. A segment with no dot makes
            // indexOf return -1 and substring throw.
            holder.tvWhatUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    url = arrayVideo.get(position).getVideo();
                    name = arrayVideo.get(position).getName();
                    String res = url.substring(url.lastIndexOf("/") + 1);
                    res = res.substring(0, res.indexOf("."));
                    Log.e("res", res);
                    name = res;
                    // "Wp" makes download_Video, or onPostExecute after a fresh download, send the
                    // file to one named package through set_Status_All.
                    Action = "Wp";
                    download_Video();
                }
            });
            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    url = arrayVideo.get(position).getVideo();
                    name = arrayVideo.get(position).getName();
                    String res = url.substring(url.lastIndexOf("/") + 1);
                    res = res.substring(0, res.indexOf("."));
                    Log.e("res", res);
                    name = res;
                    // "Sp" routes to share_all, which opens a general ACTION_SEND without a target
                    // package.
                    Action = "Sp";
                    download_Video();
                }
            });
            holder.ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    url = arrayVideo.get(position).getVideo();
                    name = arrayVideo.get(position).getName();
                    String res = url.substring(url.lastIndexOf("/") + 1);
                    res = res.substring(0, res.indexOf("."));
                    Log.e("res", res);
                    name = res;
                    // An empty Action means only download; if the file already exists, a toast
                    // says so and nothing else happens.
                    Action = "";
                    download_Video();
                }
            });

            // Toggles the favourite: it reads the saved list afresh, removes the first entry with
            // the same URL (ignoring case) and unmarks the item, or, if none matched, adds this
            // item marked as liked. In both cases it writes the whole list back. commit writes
            // synchronously on the UI thread, so the next read, here or in onCreate, sees the
            // change.
            holder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isRemoved = false;
                    SharedPreferences mPrefs = getSharedPreferences("Like",
                            Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = mPrefs.getString("MyFave", "");

                    Type type = new TypeToken<List<Videoitem>>() {
                    }.getType();
                    ArrayList<Videoitem> favList = gson.fromJson(json, type);
                    if (favList == null)
                        favList = new ArrayList<>();

                    for (int i = 0; i < favList.size(); i++) {
                        if (favList.get(i).getVideo().equalsIgnoreCase(arrayVideo.get(position).getVideo())) {
                            favList.remove(i);
                            isRemoved = true;
                            arrayVideo.get(position).setLike(false);
                            holder.ivLike.setImageResource(R.drawable.tab_favorite);
                            break;
                        }
                    }
                    SharedPreferences.Editor prefsEditor = mPrefs.edit();
                    if (!isRemoved) {
                        Videoitem item = arrayVideo.get(position);
                        item.setLike(true);
                        favList.add(item);
                        arrayVideo.get(position).setLike(true);
                        holder.ivLike.setImageResource(R.drawable.tab_favorite_select);
                    }
                    prefsEditor.putString("MyFave", gson.toJson(favList));
                    prefsEditor.commit();

                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayVideo.size();
        }

        /**
         * Holds the page's views; the play, thumbnail and rotating ivCricler views are driven by
         * playVideo and releaseVideo through their own findViewById calls rather than through this
         * holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;
            VideoView videoView;
            ImageView img_play;
            RelativeLayout rootView;
            ImageView ivCricler;
            ImageView tvWhatUp, ivShare, ivDownload, ivLike;
            TextView tvUserName, tvTitle, tvLike, tvComment;

            public ViewHolder(View view) {
                super(view);

                img_thumb = view.findViewById(R.id.img_thumb);
                videoView = view.findViewById(R.id.video_view);
                img_play = view.findViewById(R.id.img_play);
                rootView = view.findViewById(R.id.root_view);
                ivCricler = view.findViewById(R.id.ivCricler);
                tvWhatUp = view.findViewById(R.id.tvWhatUp);
                ivShare = view.findViewById(R.id.ivShare);
                ivDownload = view.findViewById(R.id.ivDownload);
                ivLike = view.findViewById(R.id.ivLike);
                tvUserName = view.findViewById(R.id.tvUserName);
                tvTitle = view.findViewById(R.id.tvTitle);
                tvLike = view.findViewById(R.id.tvLike);
                tvComment = view.findViewById(R.id.tvComment);
            }
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);
        avi = findViewById(R.id.avi);
        aviLoadMOre = findViewById(R.id.aviLoadMOre);
    }

    /**
     * The loading indicator is shown before the first page is ready and is hidden later by the
     * VideoView's info or prepared callbacks in playVideo.
     */
    private void initListener() {
        avi.setVisibility(View.VISIBLE);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                isInitComplete = true;
                //自动播放第一条
                Log.e(TAG, "onInitComplete");
                // The first page is played from onInitComplete rather than onCreate because the
                // pager's child views exist only after layout.
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // A page released while moving forward is taken as child 0 and one released while
                // moving back as child 1; these are indexes among the RecyclerView's attached
                // children, not adapter positions.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                avi.setVisibility(View.VISIBLE);
                // Set here too so that onResume can act even when the first playback was reached
                // through a page selection.
                isInitComplete = true;
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Uses imgPlay from the previous playVideo call, so it relies on a page having
                // been played before; it hides that play icon before the new page starts.
                imgPlay.animate().alpha(0f).start();
                playVideo(0);
            }

        });
    }

    /**
     * 播放视频
     */
    private void playVideo(int position) {
        AdsShow++;
        // Always works on the first attached child, whatever position is passed; both pager
        // callbacks call this with 0. The fields videoView and imgPlay are replaced here, so the
        // tap handlers and onResume act on the page that was last played.
        View itemView = mRecyclerView.getChildAt(0);
        videoView = itemView.findViewById(R.id.video_view);
        imgPlay = itemView.findViewById(R.id.img_play);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView ivCricler = itemView.findViewById(R.id.ivCricler);
        final RelativeLayout rootView = itemView.findViewById(R.id.root_view);
        // A one-element array lets the anonymous OnInfoListener store the MediaPlayer in a local
        // that Java requires to be effectively final.
        MediaPlayer[] mediaPlayer = new MediaPlayer[1];

        // every 4th and 13th page shows an interstitial, playback resumes when it closes
        if (AdsShow == 4) {
            FBloadads.getInstance().showad(VideoplayVerticalActivity.this, new FBloadads.MyCallbackfinal() {
                @Override
                public void callbackCallfinal() {
                    videoView.start();
                }
            });
        } else if (AdsShow == 13)
            FBloadads.getInstance().showad(VideoplayVerticalActivity.this, new FBloadads.MyCallbackfinal() {

                @Override
                public void callbackCallfinal() {
                    videoView.start();
                }
            });

        else if (AdsShow == 15) {
            AdsShow = 0;
            videoView.start();
        } else {
            videoView.start();
        }
        // The first info event means rendering has begun: the spinner is hidden, the player is set
        // to loop the clip, and the thumbnail fades out over 200 ms so the video shows through.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                avi.setVisibility(View.GONE);
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                imgThumb.animate().alpha(0).setDuration(200).start();
                return false;
            }
        });

        // Preparation starts the rotating ivCricler animation; it is stopped on pause and
        // restarted on resume by the tap handlers below.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                avi.setVisibility(View.GONE);
                Animation mLoadAnimation = AnimationUtils.loadAnimation(VideoplayVerticalActivity.this, R.anim.rotate);
                ivCricler.startAnimation(mLoadAnimation);
            }
        });

        // Tapping anywhere on the page and tapping the play icon run the same toggle: pause shows
        // the play icon, stops the rotation and clears isPlaying; resume does the reverse.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    ivCricler.clearAnimation();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    Animation mLoadAnimation = AnimationUtils.loadAnimation(VideoplayVerticalActivity.this, R.anim.rotate);
                    ivCricler.startAnimation(mLoadAnimation);
                    isPlaying = true;
                }
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    ivCricler.clearAnimation();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    Animation mLoadAnimation = AnimationUtils.loadAnimation(VideoplayVerticalActivity.this, R.anim.rotate);
                    ivCricler.startAnimation(mLoadAnimation);
                    isPlaying = true;
                }
            }
        });

        // Covers a video that is already playing when this method ends, for which the info and
        // prepared callbacks may not arrive to hide the spinner.
        if (videoView.isPlaying()) {
            avi.setVisibility(View.GONE);
        }
    }


    /**
     * 释放资源
     *
     * @param index
     */
    private void releaseVideo(int index) {
        // Stops the page that left and puts its thumbnail back at full opacity with the play icon
        // hidden, so the page looks unstarted if it is scrolled back into view.
        View itemView = mRecyclerView.getChildAt(index);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }


    /**
     * On API 23 and above, a missing grant triggers a runtime request with request code 1 and
     * returns false, so the download_Video call that asked does nothing further. Below API 23 the
     * manifest grant is assumed and it returns true.
     */
    boolean check_write_Permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            } else {
                return true;
            }
        } else
            return true;
    }

    /**
     * The target path must match the one DownloadFileFromURL writes and the one the share methods
     * open: <external storage>/<app_name>/<app_name><name>.mp4. An existing file skips the network
     * and goes straight to the Action; otherwise the download runs and onPostExecute performs the
     * same choice.
     */
    void download_Video() {
        if (check_write_Permission()) {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name), getString(R.string.app_name) + name + ".mp4");

            if (file.exists()) {

                Uri.parse(Utils.html_decode(url).toString());
                if (Action.equalsIgnoreCase("Wp"))
                    set_Status_All("com.whatsapp");
                else if (Action.equalsIgnoreCase("Sp"))
                    share_all();
                else
                    Toast.makeText(this, "This Video Already Downloaded", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    new DownloadFileFromURL().execute(url);
                } catch (Exception ex) {
                    Toast.makeText(this, "Not able to download", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Downloads url into the shared file path while showing a cancelable progress dialog from 0 to
     * 100. It reads the Activity's url, name and Action fields when it runs rather than copying
     * them, and returns null in every case.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        File file;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VideoplayVerticalActivity.this);
            pDialog.setMessage("Downloading.....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setProgress(0);
            pDialog.setMax(100);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                URL url = new URL(f_url[0]);
                // This first connection, which carries the Accept header, is used only for the
                // content length; the bytes themselves come from url.openStream() below, which
                // opens a separate connection.
                URLConnection conection = url.openConnection();
                conection.setRequestProperty("Accept", "application/xml,text/xml,application/xhtml+xml");
                conection.connect();
                String path = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);

                File myDir = new File(path);
                try {
                    // Creates the <app_name> folder if needed; mkdirs returns false without
                    // throwing when the folder already exists.
                    myDir.mkdirs();
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), "error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                }

                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name), getString(R.string.app_name) + name + ".mp4");
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                // Reads in 1024-byte chunks and publishes the percentage after each one. For
                // example, 512000 bytes read of a 1024000-byte length gives 512000×100/1024000 =
                // 50. total is a long, so total×100 does not overflow an int for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A partial file is closed and removed, so it is not taken later for a finished
                // download.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
                // file is assigned just before the output stream is opened, so it is null if the
                // failure happened earlier and nothing is deleted then.
                if (file != null) file.delete();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Set progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {

            // The dialog is dismissed and the chosen Action runs even if the download threw. A
            // failed download leaves no file, so the share methods say it is not yet downloaded.
            pDialog.dismiss();
            if (Action.equalsIgnoreCase("Wp"))
                set_Status_All("com.whatsapp");
            else if (Action.equalsIgnoreCase("Sp"))
                share_all();
            else
                Toast.makeText(VideoplayVerticalActivity.this, file != null && file.exists() ? "Video  Downloaded" : "Not able to download", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens a general share with the video plus the file name, its underscores turned into spaces,
     * and a promotional line. The path is built exactly as in download_Video, and ".mp4" is
     * appended because the name derived from the URL stops before the first dot. If no app can
     * handle the intent, ActivityNotFoundException is caught and nothing is shown.
     */
    void share_all() {

        String text = "Download and Share Unlimited Funny Video Status from this url: https://play.google.com/store/apps/details?id=" + getPackageName();
        String path = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" + getString(R.string.app_name) + name;

        if (!path.contains(".mp4")) {
            path = path + ".mp4";
        }
        File media = new File(path);
        if (media.exists()) {
            Uri uri;
            try {
                // From API 22 a content URI from FileProvider is used, which needs a provider with
                // authority <package>.provider that covers this folder; if getUriForFile throws,
                // the code falls back to a plain file URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //use this if Lollipop_Mr1 (API 22) or above
                    uri = FileProvider.getUriForFile(VideoplayVerticalActivity.this, getPackageName() + ".provider", media);
                } else {
                    uri = Uri.fromFile(media);
                }
            } catch (Exception ex) {
                uri = Uri.fromFile(media);
                ex.printStackTrace();
            }

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(android.content.Intent.EXTRA_TEXT, name.replace(("_"), " ") + "\n\n" + text);
            // Read access is granted on the intent so the receiving app can open the content URI;
            // the same flag is added again before startActivity.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/*");

            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
            }
        } else {

            Toast.makeText(VideoplayVerticalActivity.this, "Video Not yet Downloaded", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does the same as share_all but restricts the intent to targetPackage through setPackage. Any
     * exception from startActivity, such as the package not being installed, is caught and
     * reported with a toast.
     */
    void set_Status_All(String targetPackage) {

        String text = "Download and Share Unlimited Video Status from this url: https://play.google.com/store/apps/details?id=" + getPackageName();
        String path = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" + getString(R.string.app_name) + name;
        if (!path.contains(".mp4")) {
            path = path + ".mp4";
        }
        File media = new File(path);
        if (media.exists()) {
            Uri uri;
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //use this if Lollipop_Mr1 (API 22) or above
                    uri = FileProvider.getUriForFile(VideoplayVerticalActivity.this, getPackageName() + ".provider", media);
                } else {
                    uri = Uri.fromFile(media);
                }
            } catch (Exception ex) {
                uri = Uri.fromFile(media);
                ex.printStackTrace();
            }

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // With setPackage no chooser is shown; the intent goes straight to that package's
            // matching activity or fails.
            share.setPackage(targetPackage);
            share.putExtra(android.content.Intent.EXTRA_TEXT, name.replace(("_"), " ") + "\n\n" + text);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/*");

            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(share);
            } catch (Exception e) {
                Toast.makeText(this, "Please make sure the shared app is installed or not?", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(VideoplayVerticalActivity.this, "Video Not Yet Downloaded", Toast.LENGTH_LONG).show();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // isInitComplete is true only after the first page has been set up, which is what makes
        // imgPlay and videoView non-null here. Playback resumes only if the user hadn't paused it.
        if (isInitComplete) {
            imgPlay.animate().alpha(0f).start();
            if (isPlaying)
                videoView.start();
        }
    }
}
