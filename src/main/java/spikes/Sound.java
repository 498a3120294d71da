/*
 * Loads one classpath WAV file into AudioClips through Applet.newAudioClip and plays it on a new
 * thread per call; the four shared static instances hold the music, item, explosion and move
 * sounds.
 */
package spikes;

import java.applet.Applet;
import java.applet.AudioClip;

public class Sound {
    
    private AudioClip music;
    private AudioClip item;
    private AudioClip explosion;
    private AudioClip move;
    
    /**
     * The leading slash makes getResource resolve from the classpath root, not from the spikes
     * package.
     */
    public static final Sound sound1 = new Sound("/music.wav");
    public static final Sound sound2 = new Sound("/item.wav");
    public static final Sound sound3 = new Sound("/explosion.wav");
    public static final Sound sound4 = new Sound("/move.wav");
    
    public Sound(String filename){
        try{
            music = Applet.newAudioClip(Sound.class.getResource(filename));
            item = Applet.newAudioClip(Sound.class.getResource(filename));
            explosion = Applet.newAudioClip(Sound.class.getResource(filename));
            move = Applet.newAudioClip(Sound.class.getResource(filename));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void play(){
        try{
            // Each call starts its own thread and returns at once.
            new Thread(){public void run(){music.play();}}.start();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
   
}
