/*
 * Adapts three parallel arrays to list rows: titles gives each row's title, abstracts its
 * preview text, and imageId its drawable resource, all read at the same position. Only titles
 * goes to the superclass, so its length sets the row count.
 */
package com.prisavia.basiclaw;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Custom_List extends ArrayAdapter<String > {
    private final Activity context;
    private final String[] titles;
    private final Integer[] imageId;
    private final String[] abstracts;

    public Custom_List(Activity context,
                       String[] titles, String[] abstracts, Integer[] imageId) {
        super(context, R.layout.main_list_beta, titles);
        this.context = context;
        this.titles = titles;
        this.imageId = imageId;
        this.abstracts = abstracts;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflates a new main_list_beta row on every call instead of reusing view. abstracts and
        // imageId need at least titles.length entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        View rowView = inflater.inflate(R.layout.main_list_beta, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.Chapter);
        TextView pre = (TextView) rowView.findViewById(R.id.preview);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.image);

        txtTitle.setText(titles[position]);
        pre.setText(abstracts[position]);
        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
