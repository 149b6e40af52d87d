/*
 * Lists guide topics as single-column rows, built from a JSON array embedded in the code, and puts
 * a banner from loadintertialads in the rl_adview container. onCreate loads the banner first and
 * then parses the array. Each entry becomes a GuideModel holding only its detail and name, and the
 * list goes to GuideAdpterAdapter, which renders the rows. The data never comes from the network,
 * so every run shows the same list. The back icon goes through the normal back handling.
 */
package com.calnevan.funnyvideo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.adapter.GuideAdpterAdapter;
import com.calnevan.funnyvideo.admodel.loadintertialads;
import com.calnevan.funnyvideo.model.GuideModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuideActivity extends AppCompatActivity {
    RecyclerView rvGuide;
    GuideAdpterAdapter guideAdpterAdapter;
    ArrayList<String> guideArray = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_home);
        // Must stay after setContentView, because it looks up the rl_adview container in the
        // layout set just above.
        loadAd();
        rvGuide = findViewById(R.id.rvGuide);
        // A span count of 1 puts one item in each row, so the grid behaves like a plain vertical
        // list.
        rvGuide.setLayoutManager(new GridLayoutManager(GuideActivity.this, 1));

        // Filled by the parse below. It stays empty if the string is not a valid JSON array, and
        // the adapter then shows no rows.
        ArrayList<GuideModel> guideListArray = new ArrayList<GuideModel>();


        // Holds 18 objects: nine topics written out twice, in the same order. Each object has
        // name, detail, level, steps, icon and images keys, but only name and detail are read.
        // Every level is "Hard" and every steps value is "18". Names and details keep their
        // leading and trailing spaces because nothing trims them here. The "\n" sequences are only
        // whitespace between JSON tokens. A new entry needs at least name and detail, because
        // getString throws when either is missing.
        String Biugo = "[\n" +
                "  {\n" +
                "    \"name\" :\" What is Biugo? \",\n" +
                "    \"detail\" : \"  Biugo Magic Effects Video Editor is an editing app where you can create cool videos using your photos! It features a lot of different effects that you can apply to your compilation of pictures. ... Be creative and experiment on the app's many available features. \",\n" +
                "    \"level\" : \"Hard\",\n" +
                "    \"steps\" : \"18\",\n" +
                "    \"icon\" : \"\",\n" +
                "    \"images\": []\n" +
                "  },\n" +
                "  {\n" +
                "  \"name\" :\" Record your memorable moments  \",\n" +
                "  \"detail\" : \" Record your memorable moments and show them to the world NOW! Noizz is a free video editing tool to help you express yourself and explore other creative friends around the world.  \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []},\n" +
                "  {\n" +
                "  \"name\" :\" ideos of unforgettable moments \",\n" +
                "  \"detail\" : \" our video community shares awesome videos of funny and unforgettable moments by million creators from all over the world. You can enjoy the fantastic, interesting, novel short video stories based on your taste through our personalized feed. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []},\n" +
                "  {\n" +
                "  \"name\" :\"  We officially renamed to Noizz now \",\n" +
                "  \"detail\" : \" We officially renamed to Noizz now! (formerly known as Biugo ). Noizz provides whole new video editing experience with massive free magical video templates. You can create fun videos with various themes for your family, friends, and lovers by just a few steps. We improve your video editing through exclusive magical templates, fun stickers, beautify effects, filters, and thousands of music. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []},\n" +
                "  {\n" +
                "  \"name\" :\" Free Video Editing Tool 1 \",\n" +
                "  \"detail\" : \" ☆ With a series of free magical videos templates, you can create your special videos to show your love& dream, record anniversary& festival，and tell others your unique moments! \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Free Video Editing Tool 2 \",\n" +
                "  \"detail\" : \" ☆ Make an awesome electronic photo show in easy three-step editing. After adding images, you can select background music and start to build your own musical album. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Watch Trending Videos 1 \",\n" +
                "  \"detail\" : \" Feeds of popular videos, including gaming, comedy, entertainment, news, etc.\",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Watch Trending Videos 2  \",\n" +
                "  \"detail\" : \" Abundant Vlog and dancing videos created by charming creators.  \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Watch Trending Videos 3 \",\n" +
                "  \"detail\" : \" Free to add background music to your videos or even you can upload your own music collection. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\"  What is Biugo? \",\n" +
                "  \"detail\" : \"  Biugo Magic Effects Video Editor is an editing app where you can create cool videos using your photos! It features a lot of different effects that you can apply to your compilation of pictures. ... Be creative and experiment on the app's many available features. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},\n" +
                "  {\n" +
                "  \"name\" :\" Record your memorable moments  \",\n" +
                "  \"detail\" : \" Record your memorable moments and show them to the world NOW! Noizz is a free video editing tool to help you express yourself and explore other creative friends around the world.  \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []},\n" +
                "  {\n" +
                "  \"name\" :\" ideos of unforgettable moments\",\n" +
                "  \"detail\" : \" our video community shares awesome videos of funny and unforgettable moments by million creators from all over the world. You can enjoy the fantastic, interesting, novel short video stories based on your taste through our personalized feed. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []},\n" +
                "  {\n" +
                "  \"name\" :\"  We officially renamed to Noizz now \",\n" +
                "  \"detail\" : \" We officially renamed to Noizz now! (formerly known as Biugo ). Noizz provides whole new video editing experience with massive free magical video templates. You can create fun videos with various themes for your family, friends, and lovers by just a few steps. We improve your video editing through exclusive magical templates, fun stickers, beautify effects, filters, and thousands of music. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []},\n" +
                "  {\n" +
                "  \"name\" :\" Free Video Editing Tool 1 \",\n" +
                "  \"detail\" : \" ☆ With a series of free magical videos templates, you can create your special videos to show your love& dream, record anniversary& festival，and tell others your unique moments! \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Free Video Editing Tool 2 \",\n" +
                "  \"detail\" : \" ☆ Make an awesome electronic photo show in easy three-step editing. After adding images, you can select background music and start to build your own musical album. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Watch Trending Videos 1 \",\n" +
                "  \"detail\" : \" Feeds of popular videos, including gaming, comedy, entertainment, news, etc.\",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Watch Trending Videos 2  \",\n" +
                "  \"detail\" : \" Abundant Vlog and dancing videos created by charming creators.  \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "},{\n" +
                "  \"name\" :\" Watch Trending Videos 3 \",\n" +
                "  \"detail\" : \" Free to add background music to your videos or even you can upload your own music collection. \",\n" +
                "  \"level\" : \"Hard\",\n" +
                "  \"steps\" : \"18\",\n" +
                "  \"icon\" : \"\",\n" +
                "  \"images\": []\n" +
                "}]\n";

        try {
            // The constructor parses the whole string at once. A syntax error anywhere throws
            // before any item is added, so the list ends up empty.
            JSONArray data = new JSONArray(Biugo);
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject and getString throw on an item that is not an object or lacks a
                // key. The loop then stops and keeps the items already added. For example, if the
                // fifth object had no "detail", four rows would show.
                JSONObject jsonObject = data.getJSONObject(i);
                // The constructor receives detail first and name second. Keep this argument order
                // when editing, because both values are plain strings and a swap would still
                // compile.
                guideListArray.add(new GuideModel(jsonObject.getString("detail"), jsonObject.getString("name")));


            }
        } catch (Exception e) {

        }
        // Built after the parse with whatever items were added, including none.
        guideAdpterAdapter = new GuideAdpterAdapter(GuideActivity.this, guideListArray);
        rvGuide.setAdapter(guideAdpterAdapter);

        // Calls onBackPressed rather than finish, so the icon behaves exactly like the system back
        // key.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Clears the rl_adview container and adds the banner view that loadintertialads returns for
     * this activity. Clearing first means a second call replaces the banner instead of adding
     * another one.
     */
    private void loadAd() {
        LinearLayout llBannerAds = findViewById(R.id.rl_adview);
        llBannerAds.removeAllViews();
        // The returned view must not already have a parent, because addView throws
        // IllegalStateException for a view that is attached elsewhere.
        llBannerAds.addView(loadintertialads.getInstance().banner(GuideActivity.this));
    }
}
