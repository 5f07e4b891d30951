/*
 * Filters the city list by typed text and reports the tapped result. setCities must come after
 * onCreateView, because it installs a new CityFilterAdapter on the RecyclerView built there. A
 * query typed before any cities arrive is kept lowercased in pendingQuery and applied at that
 * point. A city matches when its pinyin starts with the lowercased text or its name contains it.
 * publishResults swaps the adapter's own list and toggles the no-result label.
 */
package com.zalvatec.zalvatec.component.pick;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {

    private RecyclerView recyclerView;

    private List<CityItem> cities;
    private String pendingQuery;
    private TextView emptyView;

    public SearchFragment() {
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_city, container, false);

        emptyView = (TextView) rootView.findViewById(R.id.tv_no_result);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy);
        return rootView;
    }

    public void setCities(List<CityItem> cities) {
        this.cities = cities;
        this.adapter = new CityFilterAdapter();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // pendingQuery is set only while cities is null, so every later setCities call reapplies
        // the last query typed before the first one.
        if (pendingQuery != null) {
            adapter.getFilter().filter(pendingQuery);
        }
    }

    public void filterCities(String newText) {
        if (cities == null) {
            pendingQuery = newText.toLowerCase();
        } else if (!TextUtils.isEmpty(newText)) {
            adapter.getFilter().filter(newText.toLowerCase());
        }
    }

    private CityFilterAdapter adapter;

    public void setListener(CitySearchListener listener) {
        this.listener = listener;
    }

    private CitySearchListener listener;

    private class CityFilterAdapter extends RecyclerView.Adapter<CityFilterAdapter.CityNameViewHolder> implements Filterable {

        /**
         * The adapter's own list starts as a copy of cities and is replaced by each filter result,
         * so click and bind positions index this list, not cities.
         */
        private List<CityItem> items = new ArrayList<>();

        class CityNameViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public CityNameViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        public CityFilterAdapter() {
            items.clear();
            items.addAll(cities);
        }

        public CityNameViewHolder createItemHolder(ViewGroup parent, int viewType) {
            final CityNameViewHolder holder = new CityNameViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_city, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the holder's data is being changed or removed;
                    // the click is then dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onCitySelected(items.get(adapterPosition));
                    }
                }
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void bindItemHolder(CityNameViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).getName());
        }

        private Filter filter;

        @Override
        public Filter getFilter() {
            // Created once and reused, so a new filter request can cancel an older one that has
            // not run yet.
            if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<CityItem> filteredArray = new ArrayList<CityItem>();
                    for (CityItem city : cities) {
                        if (city.getPinyin().startsWith(constraint.toString()) || city.getName().contains(constraint)) {
                            filteredArray.add(city);
                        }
                    }

                    FilterResults fr = new FilterResults();
                    fr.count = filteredArray.size();
                    fr.values = filteredArray;
                    return fr;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread, where items may be replaced and the adapter notified.
                    // INVISIBLE keeps the label's space in the layout.
                    ArrayList<CityItem> values = (ArrayList<CityItem>) results.values;
                    items.clear();
                    items.addAll(values);
                    if (results.count == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
            }
            return filter;
        }

        @Override
        public CityNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CityNameViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }
    }

    public interface CitySearchListener {
        void onCitySelected(CityItem cityItem);
    }
}
