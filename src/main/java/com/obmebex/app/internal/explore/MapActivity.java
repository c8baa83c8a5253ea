/*
 * Shows a zoomable map image, optionally with a marker image drawn on top of it; the marker is
 * downloaded from the "markerURL" intent extra. setupToolbar sets up the bar and then either shows
 * the map at once or starts mergeImages. Picasso calls back the Target, which passes the map's
 * current bitmap and the marker to overlay, puts the result in the view and reveals it. The Target
 * set keeps that callback reachable while the download runs.
 */
package com.obmebex.app.internal.explore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.obmebex.app.R;
import com.obmebex.app.views.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map)
public class MapActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    public TouchImageView map;
    private String markerURL;
    /**
     * Picasso holds a Target only weakly, so without this strong reference the anonymous target
     * could be collected before its callback runs. Nothing removes entries, so each target stays
     * for the life of the activity.
     */
    final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<Target>();

    @AfterViews
    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.map_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // With a marker URL the map stays hidden until the marker has been drawn over it (or its
        // download has failed); without one it is shown at once.
        markerURL = getIntent().getStringExtra("markerURL");
        if (markerURL != null) {
            mergeImages();
        } else {
            map.setVisibility(View.VISIBLE);
        }
    }

    protected void mergeImages() {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap marker, Picasso.LoadedFrom from) {

                // The map view must already hold a BitmapDrawable at this point, or this cast
                // throws.
                Bitmap mapImg = ((BitmapDrawable) map.getDrawable()).getBitmap();

                Bitmap result = overlay(mapImg, marker);
                map.setImageBitmap(result);

                map.setVisibility(View.VISIBLE);

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // On failure the map is shown without the marker.
                Log.d("fail download marker","");
                map.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.d("prepare load marker","");
            }
        };

        protectedFromGarbageCollectorTargets.add(target);
        Picasso.with(this).load(markerURL).into(target);
    }

    /**
     * The Up button only finishes this activity; it does not start a parent screen.
     */
    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    /**
     * Returns a new bitmap with the size and config of bmp1: bmp1 drawn at the origin, then bmp2
     * stretched to the same size and drawn over it. For example, a 1000x800 map and a 64x64 marker
     * give a 1000x800 result in which the marker is scaled to cover the whole image, so only the
     * marker's transparent areas let the map show through.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), true);
        Canvas canvas = new Canvas(bmOverlay);
        // The identity matrix draws the map unscaled at the origin. The draw order matters because
        // the later draw paints over the earlier one.
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, 0, 0, null);
        return bmOverlay;
    }
}
