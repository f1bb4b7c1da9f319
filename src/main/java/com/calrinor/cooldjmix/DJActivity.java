/*
 * Runs a two-deck music player screen: list entries are long-pressed and dragged onto a left or
 * right deck, tapping a deck's disk toggles play and pause on that deck's MediaPlayer, and a
 * middle seek bar crossfades volume between the two players. The track list comes from
 * DatabaseHandler's playlist when it has entries, otherwise from the file names in the assets
 * music folder, and the same emptiness test is repeated at play time to choose between an asset
 * descriptor and a path URI. Each deck keeps its own playing flag, file, labels and a one-second
 * Runnable that moves its position bar while the player runs. A search box filters the list by
 * name prefix, a settings dialog clears, reloads, saves and opens named playlists, and a
 * navigation drawer and banner, interstitial and fullscreen ads are set up in onCreate.
 */
package com.calrinor.cooldjmix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registered as the click listener for the two disks and the search, add and settings images;
 * onClick dispatches on the view id.
 */
public class DJActivity extends Activity implements OnClickListener{
	
	 String TAG="DJ";
	/**
	 * playpauseleft and playpauseright get no click listener here; only their play or pause icon
	 * is changed, while taps on the disks drive playback.
	 */
	ImageView diskleft, playpauseleft, diskright,playpauseright,search,add,setting,menubt;
	ListView playlist;
	/**
	 * leftvol1 and rightvol1 show the current position and leftvol2 and rightvol2 the duration;
	 * the play name labels hold the loaded track name or "Drag Here", and that text is what
	 * onClick checks to tell whether a deck has a track.
	 */
	TextView leftvol1,leftvol2,rightvol1,rightvol2,leftplayname,rightplayname,soundtxl,soundtxr;
	 /**
	  * leftvolseekbar and rightvolseekbar track playback position in milliseconds, not volume;
	  * volseekbar is the crossfader.
	  */
	 SeekBar leftvolseekbar,volseekbar,rightvolseekbar;
	 /**
	  * musiclist backs the shown list; musicSort holds the search matches and is rebuilt on every
	  * keystroke.
	  */
	 ArrayList<Musicmodel> musiclist=new ArrayList<Musicmodel>();
	 ArrayList<Musicmodel> musicSort=new ArrayList<Musicmodel>();
	 DatabaseHandler dbHandler=new DatabaseHandler(this);
	 MusicAdapter musicadapter;
	 MediaPlayer mpleft,mpright;
	 private Utilities utils;
	 /**
	  * Per-deck gains from 0 to 1 set by the crossfader; both start even at 0.5.
	  */
	 public float lvol=.5f,Rvol=.5f;
	 public int cvol =50;
	 Random randomGenerator;
	 private DrawerLayout mDrawerLayout;
	 private RevMob revmob;
	 private ListView mDrawerList;
	 int searchlength;
	 EditText searchedit;
		private InterstitialAd interstitial,interstitial1;
	 /**
	  * True while the search box is visible; onBackPressed uses it to hide the box instead of
	  * offering to close the app.
	  */
	 boolean issearch=false;
	 private boolean isclose=false;

	    /**
	     * Ticks once a second for the left deck: it writes the player position into the bar and,
	     * while the player runs, reposts itself and refreshes the time labels. Once the player
	     * pauses or stops, the chain ends until playleftmusic posts it again.
	     */
	    private Runnable onEverySecondLeft = new Runnable() {
			public void run() {
	        	if(runningLeft)
	        	{
	        		if(leftvolseekbar != null){
	        			leftvolseekbar.setProgress(mpleft.getCurrentPosition());
	                }
	                 
	                if (mpleft.isPlaying()) {
	                	leftvolseekbar.postDelayed(onEverySecondLeft, 1000);
	                	updateLeftTime();
	                }
	        	}
	        }
		};
	 // Right
		 private Runnable onEverySecondRight = new Runnable() {
				public void run() {
	        	if(runningRight)
	        	{
	        		if(rightvolseekbar != null){
	                	rightvolseekbar.setProgress(mpright.getCurrentPosition());
	                }
	                 
	                if (mpright.isPlaying()) {
	                	rightvolseekbar.postDelayed(onEverySecondRight, 1000);
	                	updateRightTime();
	                }
	        	}
	        }
		};
			    /**
			     * One animation instance is shared by both disks; each disk starts it on play and
			     * drops it with setAnimation(null) on pause or completion.
			     */
			    private RotateAnimation anim;
	    boolean isLeftPlaying=false,isRightPlaying=false;
	    /**
	     * Last read positions and known durations in milliseconds, used only to build the time
	     * labels.
	     */
	    private int currentLeft = 0,currentRight=0;
	    private boolean runningLeft = true,runningRight=true;
	    private int durationLeft = 0,durationRight=0;
	    /**
	     * Built from the dragged text on a drop; onClick passes either just the name for asset
	     * tracks or the absolute path for database tracks.
	     */
	    File leftfile;
	    File rightfile;
	 /**
	  * Asks the RevMob session for a fullscreen ad; the listener only logs each stage and changes
	  * no state.
	  */
	 public void showFullscreen() {
			    revmob.showFullscreen(DJActivity.this, new RevMobAdsListener() {
			   @Override
			   public void onRevMobAdReceived() {
			    Log.i("RevMob", "Fullscreen loaded.");
			   }
			   @Override
			   public void onRevMobAdNotReceived(String message) {
			    Log.i("RevMob", "Fullscreen not received.");
			   }
			   @Override
			   public void onRevMobAdDismissed() {
			    Log.i("RevMob", "Fullscreen dismissed.");
			   }
			   @Override
			   public void onRevMobAdClicked() {
			    Log.i("RevMob", "Fullscreen clicked.");
			   }
			   @Override
			   public void onRevMobAdDisplayed() {
			    Log.i("RevMob", "Fullscreen displayed.");
			   }
			  });
			 }
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.menudrawer);
	  // The fullscreen ad is requested from the session-start callback rather than right here.
	  revmob = RevMob.startWithListener(this,
	       new RevMobAdsListener() {
	      @Override
	      public void onRevMobSessionIsStarted() {
	       showFullscreen();
	          }}); 
	  // Loads the layout's banner with a default request.
	  AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);	 		
			
			// Two interstitials are kept: interstitial is offered on back press and when the left
			// deck pauses, interstitial1 when the right deck pauses. Each reloads itself in
			// onAdClosed so a later show has an ad ready.
			interstitial1 = new InterstitialAd(this);
			interstitial1.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			AdRequest adRequest1 = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitial1.loadAd(adRequest1);
			interstitial1.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.e("", "interstitial1 load");
				}
				@Override
				public void onAdOpened() {
					super.onAdOpened();
					
				}
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					interstitial1.loadAd(new AdRequest.Builder().build());
					
				}
			});
			// Create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			AdRequest adRequest2 = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitial.loadAd(adRequest2);
			interstitial.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}
				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					interstitial.loadAd(new AdRequest.Builder().build());
					
				}
			});
			// These show only an ad that is already loaded; the requests issued just above
			// complete asynchronously, so nothing may appear here.
			displayInterstitial(); 
			displayInterstitial1(); 
			 mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		        mDrawerList = (ListView) findViewById(R.id.navdrawer);
		        menubt=(ImageView)findViewById(R.id.menubt);
		        menubt.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDrawerLayout.openDrawer(Gravity.START);
						
					}
				});
		        // Drawer entries map by position: 0 opens RssActivity with Id "1", 1, 2 and 4 open
		        // WebBrowser with a URL extra, and 3 shows the rating dialog.
		        String[] values = new String[] { "Dj Mix Equipment News ", "Radio DJ Kronehit House ", "100 Djay Radio Online ",
		                "Rate Now ", "Info - More Apps " };

		        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		                R.layout.menulisttext, android.R.id.text1, values);
		        mDrawerList.setAdapter(adapter);
		        mDrawerList.setOnItemClickListener(new OnItemClickListener() {
		            public void onItemClick(AdapterView<?> parent, View view,
		                    int position, long id) {
		                // Both intents are built on each tap; only the one for the chosen entry is
		                // started.
		                Intent intent=new Intent(DJActivity.this,RssActivity.class);
		                Intent intentweb=new Intent(DJActivity.this,WebBrowser.class);
		                switch (position) {
		                case 0:
		                    intent.putExtra("Id", "1");
		                    startActivity(intent);
		                    mDrawerLayout.closeDrawer(Gravity.START);
		                    break;
		                case 1:
		                	intentweb.putExtra("URL", "http://es.streema.com/radios/play/43529");
		                    startActivity(intentweb);
		                    mDrawerLayout.closeDrawer(Gravity.START);
		                    break;
		                case 2:
		                	intentweb.putExtra("URL", "http://listen.radionomy.com/100-djay");
		                    startActivity(intentweb);
		                    mDrawerLayout.closeDrawer(Gravity.START);
		                    break;
		                case 3:
		                	showratedialog();
		                    break;
		                case 4:
		                	intentweb.putExtra("URL", "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
		                    startActivity(intentweb);
		                    mDrawerLayout.closeDrawer(Gravity.START);
		                    break;
		                case 5:
		                	intentweb.putExtra("URL", "http://es.streema.com/radios/play/43529");
		                    startActivity(intentweb);
		                    mDrawerLayout.closeDrawer(Gravity.START);
		                    break;
		                case 6:
		                	intentweb.putExtra("URL", "http://listen.radionomy.com/100-djay");
		                    startActivity(intentweb);
		                    mDrawerLayout.closeDrawer(Gravity.START);
		                    break;
		                case 7:
		                	showratedialog();
		                    break;
		                case 8:
		                	intentweb.putExtra("URL", "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
		                    startActivity(intentweb);
		                    mDrawerLayout.closeDrawer(Gravity.START);
		                    break;
		                default:
		                    break;
		                }
		            }
		        });
	  diskleft=(ImageView)findViewById(R.id.diskleft);
	  playpauseleft=(ImageView)findViewById(R.id.palypauseleft);
	  playpauseright=(ImageView)findViewById(R.id.palypauseright);
	  search=(ImageView)findViewById(R.id.search);
	  add=(ImageView)findViewById(R.id.add);
	  setting=(ImageView)findViewById(R.id.setting);
	  diskright=(ImageView)findViewById(R.id.diskright);
	  leftvol1=(TextView)findViewById(R.id.leftvol1);
	  leftvol2=(TextView)findViewById(R.id.leftvol2);
	  leftplayname=(TextView)findViewById(R.id.leftplayname);
	  rightvol1=(TextView)findViewById(R.id.rightvol1);
	  rightvol2=(TextView)findViewById(R.id.rightvol2);
	  rightplayname=(TextView)findViewById(R.id.rightplayname);
	  leftvolseekbar=(SeekBar)findViewById(R.id.leftvolseekbar);
	  volseekbar=(SeekBar)findViewById(R.id.volseekbar);
	  rightvolseekbar=(SeekBar)findViewById(R.id.rightvolseekbar);
	  playlist=(ListView)findViewById(R.id.playlist);
	  searchedit=(EditText)findViewById(R.id.searchedit);
	  
	  diskleft.setOnClickListener(this);
	  search.setOnClickListener(this);
	  add.setOnClickListener(this);
	  setting.setOnClickListener(this);
	  diskright.setOnClickListener(this);
	  // getactivity() simply returns this, giving the activity inside anonymous classes without
	  // the DJActivity.this form.
	  musicadapter=new MusicAdapter(getactivity(), R.layout.playlistitem, musiclist);
	  playlist.setAdapter(musicadapter);
	  // Long-pressing an entry starts the drag; drops on the list itself and on the left layer
	  // load the left deck, drops on the right layer load the right deck.
	  playlist.setOnItemLongClickListener(new MyClickListener());
	  playlist.setOnDragListener(new LeftDragListener());
	  findViewById(R.id.leftlayer).setOnDragListener(new LeftDragListener());
	  findViewById(R.id.righttlayer).setOnDragListener(new RightDragListener());
	  utils = new Utilities();
	  // Both players start idle; the drop listeners reset them again before each new track.
	  mpleft = new MediaPlayer();
	  mpright = new MediaPlayer();
	  searchedit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// search option
				searchlength=searchedit.getText().length();
				musicSort.clear();
				for(int k=0;k<musiclist.size();k++)
				{
					if(searchlength<=musiclist.get(k).name.length())
					{
						if(searchedit.getText().toString().
								equalsIgnoreCase((String) musiclist.get(k).name.subSequence(0, searchlength)))
						{
							musicSort.add(musiclist.get(k));
						}
					}
				}
				// A new adapter over musicSort replaces the shown one on each change; an empty box
				// has length 0, which matches every name and shows the full list again.
				musicadapter=new MusicAdapter(getactivity(), R.layout.playlistitem, musicSort);
				playlist.setAdapter(musicadapter);
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	  // On natural end the left deck returns to its empty state: the player is reset to idle, the
	  // labels read "Drag Here" so a tap on the disk shows the drag hint, and the spin stops.
	  mpleft.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mpleft.stop();
				mpleft.reset();
				leftvol1.setText("0.00");
				leftvol2.setText("0.00");
				leftplayname.setText("Drag Here");
				diskleft.setAnimation(null);
				playpauseleft.setImageResource(R.drawable.playblack);
				isLeftPlaying=false;
			}
		});
	  // Same empty-state reset as the left deck, for the right deck.
	  mpright.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e(TAG, "oncomplition");
				mpright.stop();
				mpright.reset();
				rightvol1.setText("0.00");
				rightvol2.setText("0.00");
				rightplayname.setText("Drag Here");
				diskright.setAnimation(null);
				playpauseright.setImageResource(R.drawable.playblack);
				isRightPlaying=false;
			}
		});
	 
	  leftvolseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				 // Only user drags seek, and only while the deck is marked playing; the tick's own
				 // setProgress calls arrive with fromUser false and so never trigger a seek.
				 if(isLeftPlaying && fromUser){
		                    mpleft.seekTo(progress);
		                    updateLeftTime();
		                }
				
			}
		});
	  rightvolseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				 // Same user-only seek rule as the left bar, for the right player.
				 if(isRightPlaying && fromUser){
		                    mpright.seekTo(progress);
		                    updateRightTime();
		                }
				
			}
		});
	  volseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(cvol==progress)
				{
					lvol=.5F;
					Rvol=.5F;
				}
				// The two gains always sum to 1: progress 30 gives lvol 0.7 and Rvol 0.3, and
				// progress 100 mutes the left deck.
				lvol = (100 - progress)/100f;
				Rvol = progress /100f;
				// The same gain goes to both channels of a player, so the crossfader changes
				// loudness without panning.
				mpleft.setVolume(lvol, lvol);
				mpright.setVolume(Rvol, Rvol);
			}
		});
	// rotate disk animation
	  anim = new RotateAnimation(0f, 350f, Animation.RELATIVE_TO_SELF, 0.5f, 
              Animation.RELATIVE_TO_SELF, 0.5f); 
    	// Spins a disk around its centre by 350 degrees every 700 ms at constant speed, repeating
    	// until the animation is cleared.
    	anim.setInterpolator(new LinearInterpolator()); //interpolator
    	anim.setRepeatCount(Animation.INFINITE); //repeating indefinitely
    	anim.setDuration(700);

	 }
	/**
	 * Only "Rate Now" acts, opening this package's store page via a market URI; the other two
	 * buttons just dismiss.
	 */
	private void showratedialog() {
		     new AlertDialog.Builder(this)
		        .setTitle("Do you want to rate this application?")

		        .setPositiveButton("Never",
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {

		                    	 dialog.dismiss();
		                    }

		                })
		        .setNegativeButton("not now",
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {

		                    	 dialog.dismiss();
		                    }
		                })
		       .setNeutralButton("Rate Now", new DialogInterface.OnClickListener() {
		    	   public void onClick(DialogInterface dialog, int which) {
		    		   startActivity(new Intent
		    				   (Intent.ACTION_VIEW,
		    				   Uri.parse("market://details?id=" + getactivity().getPackageName())));
		           }}).show();
		        
		   
		      
		   } 
	/**
	 * Shows the interstitial only if it is loaded; otherwise nothing happens and no new load is
	 * requested here.
	 */
	public void displayInterstitial() {
		
		if (interstitial.isLoaded()) {
			
		interstitial.show();
		
		}
		}
	public void displayInterstitial1() {
		
		if (interstitial1.isLoaded()) {
			
		interstitial1.show();
		
		}
		}
	/**
	 * Rebuilds the list every time the screen returns, for example from the file browser opened by
	 * the add button. When the database playlist is empty, the asset music folder's file names are
	 * listed instead, with name and path both set to the bare file name; the play methods later
	 * open such entries with "music/" prefixed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so repeated resumes do not duplicate entries.
		musiclist.clear();
		musicadapter.notifyDataSetChanged();
		List<Musicmodel> el = dbHandler.Get_playList(false);

		for (Musicmodel cn : el) {
			musiclist.add(cn);
			}
		musicadapter.notifyDataSetChanged();
		if(el.size()==0)
		{
			AssetManager assetManager = getApplicationContext().getAssets();
			 
		      //To get names of all files inside the "music" folder
		      String[] files;
			// If listing the assets fails, the error is printed and the list stays empty.
			try {
				files = assetManager.list("music");
			
		      for(int i=0; i<files.length; i++)
		      {
		    	  Musicmodel m=new Musicmodel();
		    	  m.name=files[i];
		    	  m.path=files[i];
		    	  musiclist.add(m);
		      }
		      musicadapter.notifyDataSetChanged();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends both one-second ticks, which read the players, before releasing them.
		runningLeft=false;
		runningRight=false;
		mpleft.release();
		mpright.release();
	}
	@Override
	public void onBackPressed() {
		
		// While the search box is open, back only hides it; the filtered list stays shown.
		if(issearch)
		{
			
			Log.e(TAG, "search close");
			searchedit.setVisibility(View.GONE);
			issearch=false;
		}
		else
		{
			displayInterstitial();
			// After offering the interstitial, the close dialog asks for confirmation; only its
			// Yes finishes the activity.
			showclose();
			isclose=true;
			
		}
	}
	private DJActivity getactivity()
	{
		return this;
	}
	/**
	 * Toggles the left deck. When not playing, it picks the source by the same database test as
	 * onResume: an empty playlist means path is an asset file name, otherwise path is parsed as a
	 * URI; it then prepares synchronously, starts, posts the tick, shows the pause icon and spins
	 * the disk. When playing, it pauses, stops the spin, shows the play icon and offers an
	 * interstitial.
	 */
	private void playleftmusic(String path)
	{
		if(!isLeftPlaying)
		{
			try {
				List<Musicmodel> el = dbHandler.Get_playList(false);
			
			if(el.size()==0)
			{
				Log.e("leftpalying", "play "+path);			
				AssetFileDescriptor descriptor = this.getAssets().openFd("music/"+path);
				try {
				  // Assets sit inside the packed file, so the descriptor's offset and length are
				  // passed along with it; the descriptor is closed in finally whether or not
				  // setDataSource throws.
				  mpleft.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				} finally {
	             descriptor.close();	
				}
			 } else {
					 mpleft.setDataSource(getApplicationContext(),Uri.parse(path));
			 }
			mpleft.prepare();
			mpleft.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					durationLeft=mpleft.getDuration();
					leftvolseekbar.setMax(durationLeft);
					leftvolseekbar.postDelayed(onEverySecondLeft, 1000);
				}
			});
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// An unreadable source returns before start, leaving the deck marked not playing
				// and its icon unchanged.
				return;
			}
			 mpleft.start();
			 leftvolseekbar.postDelayed(onEverySecondLeft, 1000);
			 playpauseleft.setImageResource(R.drawable.pauseblack);
			 diskleft.startAnimation(anim);
             isLeftPlaying=true;
           
		}
		else
		{
			isLeftPlaying=false;
			 displayInterstitial();
			 mpleft.pause(); 
			 diskleft.setAnimation(null);
			 playpauseleft.setImageResource(R.drawable.playblack);
		}
	}
	/**
	 * Mirror of playleftmusic for the right deck, using mpright, its bar and tick, and
	 * interstitial1 when pausing.
	 */
	private void playrightmusic(String path)
	{
		if(!isRightPlaying)
		{
			try {
				List<Musicmodel> el = dbHandler.Get_playList(false);
			
			if(el.size()==0)
			{
				AssetFileDescriptor descriptor = this.getAssets().openFd("music/"+path);
				try {
	             mpright.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				} finally {
	             descriptor.close();	
				}
			 } else {
				
					 mpright.setDataSource(getApplicationContext(),Uri.parse(path));
			 }
			mpright.prepare();
			mpright.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					durationRight=mpright.getDuration();
					rightvolseekbar.setMax(durationRight);
					rightvolseekbar.postDelayed(onEverySecondRight, 1000);
				}
			});
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			 mpright.start();
			
			 rightvolseekbar.postDelayed(onEverySecondRight, 1000);
			 playpauseright.setImageResource(R.drawable.pauseblack);
             isRightPlaying=true;
             diskright.startAnimation(anim);
		}
		else
		{
			displayInterstitial1();
			isRightPlaying=false;
			 mpright.pause(); 
			 diskright.setAnimation(null);
			 playpauseright.setImageResource(R.drawable.playblack);
		}
	}
	 /**
	  * Reads the live position and formats both left labels from it and the stored duration.
	  */
	 private void updateLeftTime() {
	         currentLeft = mpleft.getCurrentPosition();
	         System.out.println("duration - "+durationLeft+" current- "+currentLeft);
	        
		 // Splits milliseconds into clock fields: a duration of 3,725,000 ms gives 1 h, 2 min, 5 s
		 // and shows 01:02:05, while anything under an hour uses mm:ss. The % 24 makes hours wrap
		 // for tracks of a day or more.
		 int dSeconds = (durationLeft / 1000) % 60;
		    int dMinutes = ((durationLeft / (1000*60)) % 60);
		    int dHours   = ((durationLeft / (1000*60*60)) % 24);
		    
		    int cSeconds = (currentLeft / 1000) %60;
		    int cMinutes = ((currentLeft / (1000*60)) % 60);
		    int cHours   = ((currentLeft / (1000*60*60)) % 24);
		    // The duration's hour count picks the format for both labels, so a position of 5 s in
		    // an hour-long track reads 00:00:05.
		    if(dHours==0)
		    {
		    leftvol1.setText(String.format("%02d:%02d ",cMinutes, cSeconds));
		    leftvol2.setText(String.format("%02d:%02d",dMinutes, dSeconds));
		    }
		    else
		    {
		    	leftvol1.setText(String.format("%02d:%02d:%02d ",cHours,cMinutes, cSeconds));
			    leftvol2.setText(String.format("%02d:%02d:%02d",dHours,dMinutes, dSeconds));
		    }
		    try {
                // A zero duration makes this percentage divide by zero; the ArithmeticException is
                // caught, so the labels above are already updated.
                Log.d("Value: ",String.valueOf(currentLeft*100/durationLeft));
            } catch (Exception e) {
               
            }
		    
		 
	 }
	 /**
	  * Same clock formatting as updateLeftTime, for the right deck and without the log output.
	  */
	 private void updateRightTime() {
	         currentRight = mpright.getCurrentPosition();
	        
		 int dSeconds = (durationRight / 1000) % 60;
		    int dMinutes = ((durationRight / (1000*60)) % 60);
		    int dHours   = ((durationRight / (1000*60*60)) % 24);
		    
		    int cSeconds = (currentRight / 1000) %60;
		    int cMinutes = ((currentRight / (1000*60)) % 60);
		    int cHours   = ((currentRight / (1000*60*60)) % 24);
		    if(dHours==0)
		    {
		    rightvol1.setText(String.format("%02d:%02d ",cMinutes, cSeconds));
		    rightvol2.setText(String.format("%02d:%02d",dMinutes, dSeconds));
		    }
		    else
		    {
		    	rightvol1.setText(String.format("%02d:%02d:%02d ",cHours,cMinutes, cSeconds));
			    rightvol2.setText(String.format("%02d:%02d:%02d",dHours,dMinutes, dSeconds));
		    }
		    
		 }
	/**
	 * The playlist is read on every click because the disk branches need the same empty test as
	 * the play methods to choose what to pass: the bare file name for asset tracks or the absolute
	 * path for database tracks.
	 */
	@Override
	public void onClick(View v) {
		 List<Musicmodel> el = dbHandler.Get_playList(false);
		switch (v.getId()) {
		case R.id.diskleft:
			Log.e(TAG, "left "+leftplayname.getText().toString());
			// The label text, not leftfile, decides whether a track is loaded; "Drag Here" in any
			// case means none, and the drag hint is shown instead.
			if(leftplayname.getText().toString().equalsIgnoreCase("Drag Here"))
			{
				displaydragalert();				
			}
			else
			{	
				if(el.size()==0)
				{
					// For asset tracks the dragged text was a bare name, so getName returns it
					// unchanged for openFd.
					playleftmusic(leftfile.getName());
				}
				else
				{
					// For database tracks getAbsolutePath turns the dragged path into an absolute
					// one before it is parsed as a URI.
					playleftmusic(leftfile.getAbsolutePath());
				}
				
			}
			break;
		case R.id.search:
			searchedit.setVisibility(View.VISIBLE);
			issearch=true;
			break;
		case R.id.add:
			startActivity(new Intent(getactivity(), FileBrowserActivity.class));
			break;
		case R.id.setting:
			// Settings options by index: 0 deletes all stored entries and falls back to the asset
			// list, 1 loads Get_playList(true), 2 saves the shown list as a named playlist, and 3
			// opens a saved one.
			String s[]=getResources().getStringArray(R.array.setting_Option);
			new AlertDialog.Builder(getactivity()).setItems(s,new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                switch( which ) {
	                
	                    case 0:
	                    	// The playlist is read again after Delete_All, and asset names are
	                    	// listed only if that read comes back empty, as in onResume.
	                    	dbHandler.Delete_All();
	                    	musiclist.clear();
	                		musicadapter.notifyDataSetChanged();
	                		List<Musicmodel> ei = dbHandler.Get_playList(false);
	                		if(ei.size()==0)
	                    	{
	                		AssetManager assetManager = getApplicationContext().getAssets();
	                		 
	              	      //To get names of all files inside the "music" folder
	              	      String[] files;
	              		try {
	              			files = assetManager.list("music");
	              		
	              	      for(int count=0; count<files.length; count++)
	              	      {
	              	    	  Musicmodel m=new Musicmodel();
	              	    	  m.name=files[count];
	              	    	  m.path=files[count];
	              	    	  musiclist.add(m);
	              	      }
	              	      musicadapter.notifyDataSetChanged();
	              		} catch (IOException e) {
	              			e.printStackTrace();
	              		}
	                    	}
	                		
	                		break;
	                    case 1:
	                    	musiclist.clear();
	                		musicadapter.notifyDataSetChanged();
	                		List<Musicmodel> el = dbHandler.Get_playList(true);

	                		for (Musicmodel cn : el) {
	                			musiclist.add(cn);
	                			}
	                		musicadapter.notifyDataSetChanged();
	                		break;
	                	
	                	case 2:
	                		showsaveplaylist();
	                		break;
	                	case 3:
	                		openplaylist();
	                		break;
	                    default:
	                        break;
	                  
	                		
	                }
	            }
	        }).create().show();
			break;
		case R.id.diskright:
			// Same no-track check and name-or-path choice as the left disk, for the right deck.
			if(rightplayname.getText().toString().equalsIgnoreCase("Drag Here"))
			{
				displaydragalert();
			}
			else
			{
				if(el.size()==0)
				{
					playrightmusic(rightfile.getName());
				}
				else
				{
					playrightmusic(rightfile.getAbsolutePath());
				}

			}
			break;
		default:
			break;
		}
	}
	/**
	 * Lists saved playlist names from dbHandler.openlist and, on a pick, replaces the shown list
	 * with that playlist's tracks; openlist is final so the callback can index it with which.
	 */
	private void openplaylist() {
		final String[] openlist=dbHandler.openlist();
    	new AlertDialog.Builder(getactivity()).setItems(openlist,new DialogInterface.OnClickListener() {
   	            public void onClick(DialogInterface dialog, int which) {
   	            	
   	        		Log.e("list", openlist[which]);
   	                musiclist.clear();
            		musicadapter.notifyDataSetChanged();
            		// The chosen name is trimmed, the same way showsaveplaylist trims it when saving, so
            		// the lookup key matches the stored one.
            		List<Musicmodel> save = dbHandler.Get_saveplayList(false,openlist[which].trim());
            		for (Musicmodel cn1 : save) {
            			musiclist.add(cn1);
            			}
            		musicadapter.notifyDataSetChanged();
            		
   	            }
   	       }).create().show();
		
	}
	/**
	 * Yes stops and resets only the players flagged as playing, then finish() leads to onDestroy,
	 * which releases both; No just dismisses.
	 */
	private void showclose() {
		
	    new AlertDialog.Builder(this)
	        .setTitle("Do you really want to shut down the app?")

	        .setPositiveButton("Yes",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    	if(isLeftPlaying)
	         			   {
	         				 mpleft.stop();
	         			   mpleft.reset();
	         			   }
	         		   if(isRightPlaying)
	         		   {
	         			   mpright.stop();
	         			   mpright.reset();
	         		   }
	         		   
	         		   finish();
	         		  
	         		   
	                    }
	                    

	                })

	        .setNegativeButton("No",
	                new DialogInterface.OnClickListener() {
	                    @Override 
	                    public void onClick(DialogInterface dialog, int which) {
	                           dialog.dismiss();
	                    }
	                }).show();
	   
	      
	   
		
	}
	/**
	 * Saves the whole musiclist, not the search matches, under the typed name: Add_play records
	 * the name, then each entry's name and path are copied into a new Musicmodel and stored with
	 * it. An empty name saves nothing, and the stored name is trimmed to match the lookup in
	 * openplaylist.
	 */
	private void showsaveplaylist()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(DJActivity.this);

		alert.setTitle("Save PlayList");
		final EditText input = new EditText(DJActivity.this);
		alert.setView(input);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						String value = input.getText().toString();
						if(!value.equals("")){
							dbHandler.Add_play(value.trim());
							
					for(int k=0;k<musiclist.size();k++)
					{
						Musicmodel md=new Musicmodel();
						md.name=musiclist.get(k).name;
						md.path=musiclist.get(k).path;
						Log.e("value", value);
						dbHandler.Add_Saveplaylist(md,value.trim());
					}
					}
						}
						});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {}
						});
		alert.show();
	}
	/**
	 * Asked when a track is dropped on a deck that is marked playing; mp 0 means the left deck and
	 * any other value the right. Yes stops and resets that player, loads the dropped file into the
	 * deck's label and file, clears the playing flag and calls onClick for that disk, which now
	 * sees a track label and starts the new file at once.
	 */
	private void showmusicchange(final int mp, final File name) {
		
	    new AlertDialog.Builder(this)
	        .setTitle("Do you want to stop current track?")

	        .setPositiveButton("Yes",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    	if(mp==0)
	                    	{
	                    	 mpleft.stop();
	                    	 mpleft.reset();
	                    	 leftplayname.setText(name.getName());
	                    	 playpauseleft.setImageResource(R.drawable.playblack);
	                    	 leftfile=name;
	                    	 isLeftPlaying=false;
	                    	 DJActivity.this.onClick(diskleft);
	                    	}
	                    	else
	                    	{
	                    	 mpright.stop();
	                    	 mpright.reset();
	                    	 rightplayname.setText(name.getName());
	                    	 playpauseright.setImageResource(R.drawable.playblack);
	                    	 rightfile=name;
	                    	 isRightPlaying=false;
	                    	 DJActivity.this.onClick(diskright);
	                    	}
	                    }
	                    

	                })

	        .setNegativeButton("No",
	                new DialogInterface.OnClickListener() {
	                    @Override 
	                    public void onClick(DialogInterface dialog, int which) {
	                           dialog.dismiss();
	                    }
	                }).show();
	   
	      
	   
		
	}
	/**
	 * Shown when a disk is tapped with no track loaded; OK only dismisses.
	 */
	private void displaydragalert() {
		
	    new AlertDialog.Builder(this)
	        .setTitle("Darg-and-drop a track onto the turntable ,then press play")
	        .setPositiveButton("ok",
	                new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
					}
				}).show();
		
	}
	/**
	 * Turns a long press on a list entry into a drag; returning true consumes the long press so no
	 * ordinary click follows it.
	 */
	private final class MyClickListener implements OnItemLongClickListener {
	    @Override 
	       public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
	    	
	    	// The drag carries the shown entry's path (from musicSort after a search) as plain
	    	// text. The drop listeners rebuild a File from it, and its name becomes the deck label.
	    	String selectedFromList = ((Musicmodel) parent.getItemAtPosition(position)).path;
	            // The item holds plain text, so the drop listeners read it back with getText.
	            ClipData.Item item = new ClipData.Item(selectedFromList);
	            // Create a new ClipData labelled "item" with the plain text MIME type and
	            // the already-created item
	            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
	            ClipData dragData = new ClipData("item", clipDescription, item);

	            // Instantiates the drag shadow builder.
	            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

	            // Starts the drag
	            view.startDrag(
	                    dragData,   // the data to be dragged
	                    myShadow,   // the drag shadow builder
	                    view,       // the dragged view as local state
	                    0           // no flags
	            );
			return true;
					
	    }
	}
	/**
	 * Loads a dropped track into the left deck. It returns true for every event, including
	 * ACTION_DRAG_STARTED, which keeps the view receiving the drag so the drop arrives.
	 */
	@SuppressLint("NewApi")
	class LeftDragListener implements View.OnDragListener {

	    @Override
	    public boolean onDrag(View v, DragEvent event) {
	        switch (event.getAction()) {
	        case DragEvent.ACTION_DROP:
	            ClipData.Item item = event.getClipData().getItemAt(0);
	            File f=new File(item.getText().toString());
	             String name=f.getName();
	             Log.e("name : ", name);
	            // A deck already marked playing asks before switching. "Yes" stops and resets that
	            // player and plays the dropped file; "No" leaves the deck as it is.
	            if(isLeftPlaying)
	            {
	            showmusicchange(0,f);
	            break;
	            }
	        	// Resetting returns the player to idle, so the next setDataSource in playleftmusic
	        	// is accepted even if a track was paused on this deck.
	        	mpleft.reset();
	             leftfile=new File(item.getText().toString());
	            leftplayname.setText(name);
	            break;

	        default:
	            break;
	        }
	        return true;
	    }
	}
	/**
	 * Right-deck counterpart of LeftDragListener, set only on the right layer; it also logs when a
	 * drag enters.
	 */
	class RightDragListener implements View.OnDragListener {

	    @Override
	    public boolean onDrag(View v, DragEvent event) {
	        switch (event.getAction()) {
	        case DragEvent.ACTION_DROP:
	            ClipData.Item item = event.getClipData().getItemAt(0);
	            File f=new File(item.getText().toString());
	             String name=f.getName();
	            if(isRightPlaying)
	            {
	            showmusicchange(1,f);
	            break;
	            }
	        	// Same reset to idle as the left deck, so a paused right track is replaced
	        	// cleanly.
	        	mpright.reset();	
	             rightfile=new File(item.getText().toString());
	         
	            rightplayname.setText(name);
	            break;

	        case DragEvent.ACTION_DRAG_ENTERED:
	            Log.e(TAG, "Drag event entered into ");
	            break;

	        default:
	            break;
	        }
	        return true;
	    }
	}
	
}
