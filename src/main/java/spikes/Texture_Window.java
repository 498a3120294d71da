package spikes;

import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.JComponent;

/**
 * Part of the Spikes project, which as a whole a pixelated videogame in which the player must dodge spikes.
 *
 * This class, Texture_Window, is concerned with displaying the background texture that fills the 400x400 window under the sprites.
 */
public class Texture_Window extends JComponent {
    
    private static final long serialVersionUID = 0L;
    
    @Override
    public void paintComponent(Graphics g){
        g.drawImage(Toolkit.getDefaultToolkit().getImage("Pixelator001/background.png"), 0, 0, this);
    }
}
