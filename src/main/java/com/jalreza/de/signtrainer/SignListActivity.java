/*
 * Lists the signs returned by DatabaseHelper.getAllSigns() in a single-choice list, each row
 * showing the sign's number, name and picture. The row named by the "position" extra of the
 * starting intent is checked and scrolled into view. A tap finishes the activity with RESULT_OK
 * and the tapped row's index in a "position" extra.
 */
package com.jalreza.de.signtrainer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import units.DatabaseHelper;
import units.Sign;

public class SignListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_list_activity);

        ListView list = (ListView) findViewById(R.id.signList);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new SignAdapter(DatabaseHelper.getInstance(this).getAllSigns()));
        // Without the extra, row 0 is checked. setSelection then scrolls the list so the checked
        // row is visible.
        int position = getIntent().getIntExtra("position", 0);
        list.setItemChecked(position, true);
        list.setSelection(position);

        // A tapped row is sent back to MainActivity, which starts the game at that sign.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is the adapter position, which follows the order of getAllSigns(), so
                // the caller can map it back to the same sign.
                setResult(RESULT_OK, new Intent().putExtra("position", position));
                finish();
            }
        });
    }

    /**
     * Passes 0 as the row resource because getView inflates sign_list_row itself, so the base
     * class never uses that id.
     */
    private class SignAdapter extends ArrayAdapter<Sign> {

        SignAdapter(List<Sign> signs) {
            super(SignListActivity.this, 0, signs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row still holds the previous sign's views. Every field is rewritten
            // below, the picture included, so nothing from the old sign remains.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.sign_list_row, parent, false);
            Sign sign = getItem(position);
            ((TextView) row.findViewById(R.id.signNumber)).setText(sign.getNumber());
            ((TextView) row.findViewById(R.id.signName)).setText(sign.getName());
            ImageView picture = (ImageView) row.findViewById(R.id.signPicture);
            // The picture is read from assets under signs/ on each getView call.
            // Try-with-resources closes the stream whether or not decoding works.
            try (InputStream in = getAssets().open("signs/" + sign.getPicture())) {
                picture.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // A missing picture leaves the row without an image.
                picture.setImageBitmap(null);
            }
            return row;
        }
    }
}
