package spikes;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * This class, Mob_06, is concerned with displaying one of the six instances of the mob sprite, and moving it horizontally such that it "bounces" off the walls.
 */
public class Mob_06 {
    
    /**
     * Constructor.
     */
    
    public Mob_06(int x, int y, Component comp){
        this.x = x;
        this.y = y;
        this.comp = comp;
        // Horizontal velocity equals 16, the size of the mob sprite, so the mob moves one grid cell per step.
        VX = 16;
    }
    
    private Component comp;
    
    private int x;
    private int y;
    private int VX;
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
    
    public int getVX(){
        return VX;
    }

    /*
     * Moves only along x, reversing at the left and right edges of the 400 pixel window.
     */
    
    public void moveMob_06(){
        // The edge tests run before the step, so from a multiple of 16 x stays within 0 to 384; at
        // x=384 the first step goes left to 368.
        if(x+16 >= 400){
            VX = -16;
        }
        if(x <= 0){
            VX = 16;
        }
        // y is never changed, so the mob keeps its starting row.
        x += VX;
    }
    
    public void paint(Graphics g){
        g.drawImage(Toolkit.getDefaultToolkit().getImage("Pixelator001/mob.png"), x, y, comp);
    }
}
