package spikes;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * This class, Mob_02, is concerned with displaying one of the six instances of the mob sprite, and moving it such that it "bounces" off the walls.
 */
public class Mob_02 {
    
    /**
     * Constructor.
     */
    
    public Mob_02(int x, int y, Component comp){
        this.x = x;
        this.y = y;
        this.comp = comp;
        // Vertical velocity and horizontal velocity both equal 16, the size of the mob sprite, so the mob moves one grid cell per step.
        VX = 16;
        VY = 16;
    }
    
    private Component comp;
    
    private int x;
    private int y;
    private int VX;
    private int VY;
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
    
    public int getVX(){
        return VX;
    }
    
    public int getVY(){
        return VY;
    }

    /*
     * Reverses the velocity at the edges of the 400x400 window; y grows downwards in Graphics.
     */
    
    public void moveMob_02(){
        // The edge tests run before the step, so a mob starting on a multiple of 16 stays within 0
        // to 384; at x=384, 384+16 reaches 400 and the next step goes to 368.
        if(x+16 >= 400){
            VX = -16;
        }
        if(x <= 0){
            VX = 16;
        }
        if(y+16 >= 400){
            VY = -16;            
        }
        if(y <= 0){
            VY = 16;
        }
        // Both axes step on every call, so the mob always moves diagonally.
        x += VX;
        y += VY;
    }
    
    public void paint(Graphics g){
        g.drawImage(Toolkit.getDefaultToolkit().getImage("Pixelator001/mob.png"), x, y, comp);
    }
}
