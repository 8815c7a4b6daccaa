/*
 * Shows one tutorial image, chosen by a page index passed in the fragment arguments. newInstance
 * stores the index in a Bundle so it survives fragment re-creation, and onViewCreated reads it
 * back and picks the matching drawable.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.prodeo.pinterestdownloader.R;

public class TutorialPageFragment extends Fragment
{
	/**
	 * Stays 0 when there are no arguments. Any index outside 1 to 5, including 0, leaves the
	 * layout's own image in place.
	 */
	public int index = 0;
	public ImageView imageView;
	public static TutorialPageFragment newInstance(int index)
	{
		TutorialPageFragment f = new TutorialPageFragment();
		Bundle args = new Bundle();
		args.putInt("index",index);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tutorial_page, container,false);
		imageView = v.findViewById(R.id.imageView);
		return v;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		 Bundle args = getArguments();
		 if(args!=null)
		 {
		 	index = args.getInt("index");
		 }
		 
		if(index==1)
		{
			imageView.setImageResource(R.drawable.tut_1);
		}
		else if(index==2)
		{
			imageView.setImageResource(R.drawable.tut_2);
		}
		else if(index==3)
		{
			imageView.setImageResource(R.drawable.tut_3);
		}
		else if(index==4)
		{
			imageView.setImageResource(R.drawable.tut_4);
		}
		else if(index==5)
		{
			imageView.setImageResource(R.drawable.tut_5);
		}
	}
	
}
