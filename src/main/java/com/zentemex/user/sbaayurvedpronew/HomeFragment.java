/*
 * A home screen fragment with three tappable panels, each of which starts another activity: about
 * us, contact us and the medicine category list. onCreateView inflates the layout, and
 * onViewCreated, which runs once that view exists, looks up the panels and attaches their click
 * listeners.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HomeFragment extends Fragment {
    LinearLayout aboutuspage,contactuspage,products;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container, false);
        // With attachToRoot set to false, the container only supplies layout parameters, and the
        // fragment framework attaches the returned view itself.
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    // Lookups use the view passed in. The three ids must exist in fragment_home, because each
    // result is used at once to set a listener.
    aboutuspage=(LinearLayout)view.findViewById(R.id.aboutuspage);
    aboutuspage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           gotoaboutuspage();
        }
    });

    contactuspage=(LinearLayout)view.findViewById(R.id.contactuspage);
    contactuspage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          gotocontactuspage();
        }
    });

    products=(LinearLayout)view.findViewById(R.id.products);
    products.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the other two panels, this one builds its intent inline instead of calling a
            // helper method.
            Intent categoryIntent = new Intent(getActivity(), MedicineCategoryListActivity.class);
            startActivity(categoryIntent);
        }
    });

    }
    public void gotoaboutuspage() {
        // getActivity() supplies the context, so the fragment must still be attached when a panel
        // is tapped.
        Intent mainIntent = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(mainIntent);
    }
    public void gotocontactuspage() {
        Intent mainIntent = new Intent(getActivity(), ContactUsActivity.class);
        startActivity(mainIntent);
    }
}
